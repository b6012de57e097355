/*
 * Reports a sale click to the analytics tracker; label and category are both sale.
 */
package app.analytics.events;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEvent.AnalyticsEventBuilder;
import analytics.tracker.AnalyticsTracker;

public final class SaleAnalytics {

    public static final SaleAnalytics INSTANCE = new SaleAnalytics();

    public final void trackSale() {
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setAction("click")
                .setLabel("sale")
                .setCategory("sale")
                .build();

        // No state is kept, so each call sends one event.
        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    private SaleAnalytics() { }
}
