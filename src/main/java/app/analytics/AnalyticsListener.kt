package app.analytics

import analytics.AnalyticsEvent
import android.app.Activity
import android.app.Application

/**
 * One analytics service: started once with the application, then told of every event and of each
 * screen shown and hidden.
 */
interface AnalyticsListener {
    /**
     * Receives the application rather than an activity, so it can outlive every screen.
     */
    fun init(application: Application)

    fun trackEvent(event: AnalyticsEvent)

    fun onScreenResumed(screenName: String, activity: Activity)

    fun onScreenPaused(screenName: String, activity: Activity)
}
