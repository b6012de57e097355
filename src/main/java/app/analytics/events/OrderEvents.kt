/*
 * Sends fixed order and payment events through the shared AnalyticsTracker, each built from a
 * label and an action under the category "order".
 */
package app.analytics.events

import analytics.AnalyticsEvent
import analytics.tracker.AnalyticsTracker

/**
 * Order and payment events, all under category "order".
 */
object OrderEvents {
    fun trackPayGooglePay() = track("pay_google_pay", "click")

    fun trackOrderFailure() = track("order_failure", "error")

    fun trackRepeatOrderFromMenu() = track("repeat_order", "click")

    fun trackPurchaseSuccess() = track("success_order", "success")

    /**
     * A new event is built on each call, and nothing is kept between calls.
     */
    private fun track(label: String, action: String) {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .setLabel(label)
                .setAction(action)
                .setCategory("order")
                .build(),
        )
    }
}
