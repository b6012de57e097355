/*
 * Reports a completed registration to the analytics tracker, in category user with action click.
 */
package app.analytics.events;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEvent.AnalyticsEventBuilder;
import analytics.tracker.AnalyticsTracker;

public final class RegistrationAnalytics {

    public static final RegistrationAnalytics INSTANCE = new RegistrationAnalytics();

    public final void trackRegistration() {
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setLabel("complete_registration")
                .setAction("click")
                .setCategory("user")
                .build();

        // Each call sends a new event; nothing here stops it being recorded twice.
        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    private RegistrationAnalytics() { }
}
