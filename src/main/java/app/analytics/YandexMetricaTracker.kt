/*
 * Reports events to the default AppMetrica instance. init activates it with location tracking off
 * and activity auto-tracking on, and resume and pause pass the activity to the session calls. No
 * flag guards these calls, so they reach AppMetrica whether or not init has run.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import analytics.AnalyticsEvent
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

/**
 * Analytics android separated for simple integration any analytics service.
 */
class YandexMetricaTracker : AnalyticsListener {
	override fun onScreenResumed(screenName: String, activity: Activity) {
		AppMetrica.resumeSession(activity)
	}

	override fun onScreenPaused(screenName: String, activity: Activity) {
		AppMetrica.pauseSession(activity)
	}

	override fun trackEvent(event: AnalyticsEvent) {
		val label: String? = event.label
		if (!label.isNullOrEmpty()) {
			// A non-empty label is sent alone as a string. Otherwise a copy of params is sent
			// without its label and category keys, so {category=x, id=5} becomes {id=5}.
			AppMetrica.reportEvent(event.name, event.label)
		} else {
			val params = event.params.toMutableMap().apply {
				this.remove("label")
				this.remove("category")
			}
			AppMetrica.reportEvent(event.name, params)
		}
	}

	override fun init(application: Application) {
		val configuration = AppMetricaConfig
			.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
			.build()
		AppMetrica.activate(application, configuration)
		AppMetrica.setLocationTracking(false)
		AppMetrica.enableActivityAutoTracking(application)
	}
}
