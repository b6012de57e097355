/*
 * Reports a notification list update to the analytics tracker, in category notification with
 * action click.
 */
package app.analytics.events;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEvent.AnalyticsEventBuilder;
import analytics.tracker.AnalyticsTracker;

public final class NotificationAnalytics {

    public static final NotificationAnalytics INSTANCE = new NotificationAnalytics();

    public final void trackNotificationListUpdate() {
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setCategory("notification")
                .setAction("click")
                .setLabel("update_notification_list")
                .build();

        // Each call builds and sends a fresh event; no state is kept.
        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    private NotificationAnalytics() { }
}
