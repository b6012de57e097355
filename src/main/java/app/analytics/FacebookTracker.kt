/*
 * Maps a few named events to Facebook App Events standard events and passes all others through
 * with their action and category. init resolves the app id and name from settings or string
 * resources and starts the SDK only when an id is found. Until then initialized stays false and
 * every tracking call returns early. A screen resume is logged as an event named "Screen <name>",
 * and pauses do nothing.
 */
package app.analytics

import app.util.getTranslatedString
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.FacebookSdk
import com.norneno.data.pref.SettingsPref
import com.facebook.appevents.AppEventsLogger
import analytics.AnalyticsEvent
import java.math.BigDecimal
import java.util.Currency

/**
 * Analytics android separated for simple integration any analytics service.
 */
class FacebookTracker : AnalyticsListener {
	private var logger: AppEventsLogger? = null
	/**
	 * Belongs to this instance and becomes true only when init finds a non-empty app id.
	 */
	private var initialized: Boolean = false

	override fun onScreenResumed(screenName: String, activity: Activity) {
		if (!initialized) {
			return
		}

		logger?.logEvent("Screen $screenName")
	}

	override fun onScreenPaused(screenName: String, activity: Activity) {
	}

	override fun trackEvent(event: AnalyticsEvent) {
		if (!initialized) {
			return
		}
		val params = Bundle()
		// For add_item_in_cart the cost is the value to sum and the currency goes in fb_currency;
		// a cost that is missing or not a Number becomes 0.0.
		val isAddToCart = event.name == "add_item_in_cart"
		if (isAddToCart) {
			// A missing currency becomes "RUB".
			val cost = (event.params["cost"] as? Number)?.toDouble()
			val currency = event.params["currency"] as? String

			params.putString("fb_currency", currency ?: "RUB")
			logger?.logEvent(
				"fb_mobile_add_to_cart",
				cost ?: 0.0,
				params
			)
		} else if (event.name == "add_to_favorite") {
			// Wishlist events carry only the value, with no parameter bundle.
			val cost = (event.params["cost"] as? Number)?.toDouble()
			logger?.logEvent(
				"fb_mobile_add_to_wishlist",
				cost ?: 0.0
			)
		} else if (event.name == "success_order" && event.action == "success") {
			// success_order counts as a purchase only when action is "success"; any other action
			// falls through to the generic branch and is logged under the name success_order.
			val cost = (event.params["cost"] as? Number)?.toDouble()
			val currency = event.params["currency"] as? String
			// A currency string that is not a known ISO 4217 code makes Currency.getInstance
			// throw, and nothing here catches it.
			logger?.logPurchase(
					BigDecimal.valueOf(cost ?: 0.0),
					Currency.getInstance(currency ?: "RUB"))
		} else if (event.name == "complete_registration") {
			// The registration method is always "phone", whatever the event carries.
			params.putString(
				"fb_registration_method",
				"phone"
			)
			logger?.logEvent(
					"fb_mobile_complete_registration",
					params)
		} else {
			// An empty action or category is left out, so an event with neither is logged with an
			// empty bundle.
			if (event.action.isNotEmpty()) {
				params.putString("action", event.action)
			}

			if (event.category.isNotEmpty()) {
				params.putString("category", event.category)
			}

			logger?.logEvent(event.name, params)
		}
	}

	override fun init(application: Application) {
		var appId = SettingsPref.analyticsSettings?.facebook?.id
		var appName = SettingsPref.analyticsSettings?.facebook?.name
		// A settings value of null or empty falls back to the string resource. getIdentifier
		// returns 0 when that resource is absent, which leaves the value null.
		if (appId.isNullOrEmpty()) {
			val id = application.resources
				.getIdentifier("facebook_app_id", "string", application.packageName)
			appId = if (id == 0) null else getTranslatedString(id)
		}
		if (appName.isNullOrEmpty()) {
			val id = application.resources
				.getIdentifier("facebook_app_name", "string", application.packageName)
			appName = if (id == 0) null else getTranslatedString(id)
		}

		// Only the id is required, and a null name just skips setApplicationName.
		if (!appId.isNullOrEmpty()) {
			initialized = true
			FacebookSdk.setApplicationId(appId)
			if (appName != null) {
				FacebookSdk.setApplicationName(appName)
			}
			FacebookSdk.sdkInitialize(application)
			AppEventsLogger.activateApp(application)
			// The logger that every tracking call uses is created only here, after the SDK is
			// initialized and the app activated.
			logger = AppEventsLogger.newLogger(application)
		}
	}
}
