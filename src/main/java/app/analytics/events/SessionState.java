/*
 * Holds a process-wide call flag and reports left-menu events to the analytics tracker: a call,
 * tagged with where it started, and a location change.
 */
package app.analytics.events;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEvent.AnalyticsEventBuilder;
import analytics.tracker.AnalyticsTracker;

public final class SessionState {


    /**
     * Single shared instance; the constructor is private.
     */
    public static final SessionState INSTANCE = new SessionState();

    /** Set when the app started a phone call. */
    public static boolean isCall;

    public final void trackCall(boolean fromLeftMenu) {
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setCategory("leftMenu")
                .setLabel("call")
                .setAction("click")
                .put("description", fromLeftMenu ? "from_menu" : "from_shortcut")
                .build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    public final void trackChangeLocation() {
        // Same category and action as the call event; only the label tells the two apart.
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setCategory("leftMenu")
                .setLabel("change_location")
                .setAction("click")
                .build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    private SessionState() { }
}
