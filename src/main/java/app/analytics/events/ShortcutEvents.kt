/*
 * Reports a shortcut click as one analytics event with category "shortcut", action click, label
 * click_shortcut and the given name as the description.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import analytics.tracker.AnalyticsTracker

object ShortcutEvents {
    fun sendShortcutClick(name: String) {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .setLabel("click_shortcut")
                .setAction("click")
                .setCategory("shortcut")
                .put("description", name)
                .build(),
        )
    }
}
