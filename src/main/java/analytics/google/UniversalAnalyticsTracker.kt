/*
 * Sends Google Analytics events and screen views through a tracker that init creates for one fixed
 * tracking id; screen pauses send nothing.
 */
package analytics.google

import android.app.Activity
import android.app.Application
import app.analytics.AnalyticsListener
import analytics.AnalyticsEvent
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class UniversalAnalyticsTracker : AnalyticsListener {
    /**
     * Because this is lateinit, calling trackEvent or onScreenResumed before init throws
     * UninitializedPropertyAccessException instead of skipping.
     */
    private lateinit var tracker: Tracker

    override fun onScreenPaused(screenName: String, activity: Activity) {

    }

    override fun trackEvent(event: AnalyticsEvent) {
        tracker.send(
            HitBuilders.EventBuilder()
                .setCategory(event.category)
                .setAction(event.action)
                .setLabel(event.label)
                .build()
        )
    }

    override fun onScreenResumed(screenName: String, activity: Activity) {
        tracker.setScreenName(screenName)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun init(application: Application) {
        val instance = GoogleAnalytics.getInstance(application)
        // The id is fixed here, unlike in the settings-driven tracker, and exception reporting is
        // turned on.
        tracker = instance.newTracker("UA-00000000-0")
        tracker.enableExceptionReporting(true)
    }
}
