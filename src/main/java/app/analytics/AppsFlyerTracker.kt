/*
 * Forwards analytics events to the AppsFlyer SDK once init has found a non-empty key, and until
 * then trackEvent drops every event. The initialized flag is in the companion object, so all
 * instances share it and the SDK is started at most once, while context and requestListener belong
 * to each instance. Screen callbacks do nothing.
 */
package app.analytics

import app.util.getTranslatedStringByName
import android.app.Activity
import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.norneno.data.pref.SettingsPref
import analytics.AnalyticsEvent

/**
 * Analytics android separated for simple integration any analytics service.
 */
class AppsFlyerTracker : AnalyticsListener {
	companion object {
		/**
		 * Shared by every instance and set only after the SDK has been started with a non-empty
		 * key, so a second init call returns at once.
		 */
		private var initialized: Boolean = false
	}

	/**
	 * Set in init before the key check, so it is non-null even when no key is found; trackEvent
	 * never reaches it then because initialized stays false.
	 */
	private var context: Context? = null
	private var requestListener: AppsFlyerRequestListener? = null

	override fun onScreenResumed(screenName: String, activity: Activity) {
	}

	override fun onScreenPaused(screenName: String, activity: Activity) {
	}

	override fun trackEvent(event: AnalyticsEvent) {
		if (!initialized) {
			return
		}
		// Only category and action are sent and event.params is not forwarded, so category "cart"
		// with an empty action sends {category=cart}.
		val values = mutableMapOf<String, Any>()
		event.apply {
			if (category.isNotEmpty()) {
				values["category"] = category
			}
			if (action.isNotEmpty()) {
				values["action"] = action
			}
		}
		context?.also {
			AppsFlyerLib.getInstance().logEvent(it, event.name, values, requestListener)
		}
	}

	override fun init(application: Application) {
		if (initialized) {
			return
		}
		context = application
		// Key from settings, falling back to the bundled string resource
		val appsFlyerKey = SettingsPref.analyticsSettings?.appsFlyerKey
				.takeUnless { it.isNullOrEmpty() } ?: getTranslatedStringByName("apps_flyer_key")
		// An empty key from both sources leaves initialized false, so a later init call tries
		// again.
		if (appsFlyerKey.isNotEmpty()) {
			AppsFlyerLib.getInstance().setCollectIMEI(false)
			requestListener = AppsFlyerListener()
			AppsFlyerLib.getInstance().run {
				setMinTimeBetweenSessions(15)
				init(appsFlyerKey, null, application)
				start(application)
			}
			initialized = true
		}
	}

	private class AppsFlyerListener : AppsFlyerRequestListener {
		/**
		 * The result of each logEvent call is only printed to standard output.
		 */
		override fun onSuccess() = println("onSuccess")

		override fun onError(errorCode: Int, errorDesc: String) =
				println("onError: $errorCode $errorDesc")
	}
}
