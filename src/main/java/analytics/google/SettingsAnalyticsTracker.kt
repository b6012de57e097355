/*
 * Sends Google Analytics events and screen views through a tracker whose id comes from saved
 * settings, with a translated string resource as the fallback. Until init finds a non-empty id,
 * the tracker stays null and every call does nothing.
 */
package analytics.google

import android.app.Activity
import android.app.Application
import app.analytics.AnalyticsListener
import analytics.AnalyticsEvent
import app.util.getTranslatedStringByName
import com.norneno.data.pref.SettingsPref
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class SettingsAnalyticsTracker : AnalyticsListener {
    private var tracker: Tracker? = null

    /**
     * Pausing a screen sends nothing.
     */
    override fun onScreenPaused(screenName: String, activity: Activity) {

    }

    override fun trackEvent(event: AnalyticsEvent) {
        if (tracker != null) {
            tracker!!.send(
                HitBuilders.EventBuilder()
                    .setCategory(event.category)
                    .setAction(event.action)
                    .setLabel(event.label)
                    .build()
            )
        }
    }

    /**
     * The screen name is set before the view hit so that the hit carries it.
     */
    override fun onScreenResumed(screenName: String, activity: Activity) {
        tracker?.setScreenName(screenName)
        tracker?.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * A null or empty settings key triggers the fallback; if the fallback is also empty, no
     * tracker is created.
     */
    override fun init(application: Application) {
        var analyticsUid = SettingsPref.analyticsSettings?.googleKey
        if (analyticsUid.isNullOrEmpty()) {
            analyticsUid = getTranslatedStringByName("google_analytics_key")
        }

        val instance = GoogleAnalytics.getInstance(application)
        if (analyticsUid.isNotEmpty()) {
            tracker = instance.newTracker(analyticsUid)
            tracker?.enableExceptionReporting(true)
        }
    }
}
