/*
 * Each call builds one AnalyticsEvent and passes it to the AnalyticsTracker singleton. The two
 * go-to-menu clicks share category, label and action and differ only in their description value.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import analytics.tracker.AnalyticsTracker

/**
 * Events related to screen navigation and empty-state CTAs:
 * - category="empty_screen": go-to-menu clicks (basket / history)
 * - label="open_section": which screen the user navigated to
 */
object NavigationEvents {
    fun sendBasketClick() {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory("empty_screen")
                .setLabel("go_to_menu")
                .setAction("click")
                .put("description", "basket")
                .build(),
        )
    }

    fun sendHistoryClick() {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory("empty_screen")
                .setLabel("go_to_menu")
                .setAction("click")
                .put("description", "history")
                .build(),
        )
    }

    /**
     * No category or action is set here, only the label, and screenLabel goes in unchanged as the
     * description.
     */
    fun sendSectionOpened(screenLabel: String) {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .setLabel("open_section")
                .put("description", screenLabel)
                .build(),
        )
    }
}
