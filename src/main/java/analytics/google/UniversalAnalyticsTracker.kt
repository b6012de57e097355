package analytics.google

import android.app.Activity
import android.app.Application
import app.analytics.AnalyticsListener
import analytics.AnalyticsEvent
import o6.b_2
import o6.c_2
import o6.e
import o6.g_2

class UniversalAnalyticsTracker : AnalyticsListener {
    /**
     * Until init runs, any call here throws UninitializedPropertyAccessException.
     */
    private lateinit var tracker: g_2

    override fun onScreenPaused(screenName: String, activity: Activity) {

    }

    override fun trackEvent(event: AnalyticsEvent) {
        tracker.b(
            c_2()
                .d(event.category)
                .c(event.action)
                .e(event.label)
                .a()
        )
    }

    override fun onScreenResumed(screenName: String, activity: Activity) {
        tracker.t(screenName)
        tracker.b(e().a())
    }

    override fun init(application: Application) {
        val instance = b_2.g(application)
        // This tracker ID is fixed, unlike SettingsAnalyticsTracker, which reads its key from
        // settings or resources.
        tracker = instance.i("UA-00000000-0")
        tracker.a(true)
    }
}
