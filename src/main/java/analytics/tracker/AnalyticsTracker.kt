/*
 * Fans every analytics callback out to a fixed list of six trackers, built once in a lazily
 * created single instance. Callers go through getInstance and call init with the Application
 * first, then report screens and events. Each call is forwarded to the listeners in the order they
 * were added.
 */
package analytics.tracker

import android.app.Activity
import android.app.Application
import analytics.google.SettingsAnalyticsTracker
import analytics.google.UniversalAnalyticsTracker
import app.analytics.AnalyticsListener
import app.analytics.AppsFlyerTracker
import app.analytics.ECommerceListener
import app.analytics.FacebookTracker
import app.analytics.YandexMetricaTracker
import app.analytics.YandexReporterTracker
import analytics.AnalyticsEvent
import com.crashlytics.CrashlyticsManager
import io.appmetrica.analytics.ecommerce.ECommerceEvent

class AnalyticsTracker private constructor() : AnalyticsListener, ECommerceListener {
    private val listeners = ArrayList<AnalyticsListener>()

    init {
        listeners.add(UniversalAnalyticsTracker())
        listeners.add(SettingsAnalyticsTracker())
        listeners.add(AppsFlyerTracker())
        listeners.add(FacebookTracker())
        listeners.add(YandexMetricaTracker())
        listeners.add(YandexReporterTracker())
    }

    override fun onScreenPaused(screenName: String, activity: Activity) {
        for (listener in listeners) {
            listener.onScreenPaused(screenName, activity)
        }
    }

    /**
     * Nothing guards this loop, so an exception from one listener stops delivery to the listeners
     * after it.
     */
    override fun trackEvent(event: AnalyticsEvent) {
        for (listener in listeners) {
            listener.trackEvent(event)
        }
    }

    override fun onScreenResumed(screenName: String, activity: Activity) {
        for (listener in listeners) {
            listener.onScreenResumed(screenName, activity)
        }
    }

    /**
     * One try wraps the whole loop, so an exception from one listener's init is logged to
     * Crashlytics and the listeners after it stay uninitialised.
     */
    override fun init(application: Application) {
        try {
            for (listener in listeners) {
                listener.init(application)
            }
        } catch (ex: Exception) {
            CrashlyticsManager.logThrowable(ex)
        }
    }

    /**
     * Only listeners that also implement ECommerceListener receive e-commerce events; the rest are
     * skipped.
     */
    override fun trackECommerce(eCommerceEvent: ECommerceEvent) {
        for (listener in listeners) {
            if (listener is ECommerceListener) listener.trackECommerce(eCommerceEvent)
        }
    }

    companion object {
        private var instance: AnalyticsTracker? = null

        fun getInstance(): AnalyticsTracker {
            if (instance == null) instance = AnalyticsTracker()
            return instance!!
        }
    }
}
