/*
 * Sends events and e-commerce events to a separate AppMetrica reporter chosen by a key, not to the
 * default instance. init activates the reporter and keeps it, and initialized becomes true only
 * when that succeeds. Every other method checks the flag first, so calls made before init or after
 * a failed init do nothing. Session resume and pause go to the reporter rather than to the
 * activity.
 */
package app.analytics

import app.util.getTranslatedStringByName
import android.app.Activity
import android.app.Application
import com.crashlytics.CrashlyticsManager
import com.norneno.data.pref.SettingsPref
import analytics.AnalyticsEvent
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.IReporter
import io.appmetrica.analytics.ReporterConfig
import io.appmetrica.analytics.ecommerce.ECommerceEvent

/**
 * Analytics android separated for simple integration any analytics service.
 */
class YandexReporterTracker : AnalyticsListener, ECommerceListener {
	private var initialized: Boolean = false
	private var reporter: IReporter? = null
	override fun onScreenResumed(screenName: String, activity: Activity) {
		if (initialized) {
			reporter?.apply {
				resumeSession()
			}
		}
	}

	override fun onScreenPaused(screenName: String, activity: Activity) {
		if (initialized) {
			reporter?.apply {
				pauseSession()
			}
		}
	}

	override fun trackEvent(event: AnalyticsEvent) {
		if (!initialized) {
			return
		}
		val label: String? = event.label
		// A non-empty label wins over params; otherwise params are sent as a copy without the
		// label and category keys.
		if (!label.isNullOrEmpty()) {
			reporter?.reportEvent(event.name, event.label)
		} else {
			val params = event.params.toMutableMap().apply {
				this.remove("label")
				this.remove("category")
			}
			reporter?.reportEvent(event.name, params)
		}
	}

	override fun init(application: Application) {
		// Key from settings, falling back to the bundled string resource
		val key = SettingsPref.analyticsSettings?.yandexKey.takeUnless { it.isNullOrEmpty() }
				?: getTranslatedStringByName("yandex_appmetrica_key")
		// An empty key skips setup and leaves tracking off.
		if (key.isNotEmpty()) {
			try {
				val configuration = ReporterConfig.newConfigBuilder(key).build()
				AppMetrica.activateReporter(application, configuration)
				reporter = AppMetrica.getReporter(application, key)
				initialized = true
			} catch (e: Exception) {
				CrashlyticsManager.logThrowable(e)
				initialized = false
			}
		}
	}

	/**
	 * E-commerce events go only to this reporter and are passed on unchanged.
	 */
	override fun trackECommerce(event: ECommerceEvent) {
		if (initialized) {
			reporter?.reportECommerce(event)
		}
	}
}
