package analytics.google

import android.app.Activity
import android.app.Application
import app.analytics.AnalyticsListener
import analytics.AnalyticsEvent
import app.util.getTranslatedStringByName
import com.norneno.data.pref.SettingsPref
import o6.b_2
import o6.c_2
import o6.e
import o6.g_2

class SettingsAnalyticsTracker : AnalyticsListener {
    private var tracker: g_2? = null

    override fun onScreenPaused(screenName: String, activity: Activity) {

    }

    override fun trackEvent(event: AnalyticsEvent) {
        // Events sent before init, or without a key, are dropped instead of failing.
        if (tracker != null) {
            tracker!!.b(
                c_2()
                    .d(event.category)
                    .c(event.action)
                    .e(event.label)
                    .a()
            )
        }
    }

    override fun onScreenResumed(screenName: String, activity: Activity) {
        tracker?.t(screenName)
        tracker?.b(e().a())
    }

    override fun init(application: Application) {
        var analyticsUid = SettingsPref.analyticsSettings?.googleKey
        // A null or empty stored key falls back to the translated resource string.
        if (analyticsUid.isNullOrEmpty()) {
            analyticsUid = getTranslatedStringByName("google_analytics_key")
        }

        val instance = b_2.g(application)
        // With no key from either source the tracker stays null, and trackEvent and
        // onScreenResumed then do nothing.
        if (analyticsUid.isNotEmpty()) {
            tracker = instance.i(analyticsUid)
            tracker?.a(true)
        }
    }
}
