/*
 * Reports a click on the location search view to the analytics tracker, in category locations with
 * description search.
 */
package app.analytics.events;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEvent.AnalyticsEventBuilder;
import analytics.tracker.AnalyticsTracker;

public final class LocationsAnalytics {

    public static final LocationsAnalytics INSTANCE = new LocationsAnalytics();

    public final void trackSearchView() {
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setCategory("locations")
                .setLabel("search_view")
                .setAction("click")
                .put("description", "search")
                .build();

        // Each call sends a new event; nothing here limits repeats.
        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    private LocationsAnalytics() { }
}
