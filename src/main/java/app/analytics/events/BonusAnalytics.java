/*
 * Reports one analytics event when the bonus list is updated, through a single shared instance.
 */
package app.analytics.events;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEvent.AnalyticsEventBuilder;
import analytics.tracker.AnalyticsTracker;

public final class BonusAnalytics {

    public static final BonusAnalytics INSTANCE = new BonusAnalytics();

    public final void trackBonusesUpdate() {
        // The event has label update_bonuses_list, action get and category bonus; each call sends
        // a new one.
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setLabel("update_bonuses_list")
                .setAction("get")
                .setCategory("bonus")
                .build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    private BonusAnalytics() { }
}
