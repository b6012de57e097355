/*
 * Reports dialog events to the analytics tracker through one shared instance: one for a dialog,
 * with an optional action and description, and one for a pressed button.
 */
package app.analytics.events;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEvent.AnalyticsEventBuilder;
import analytics.tracker.AnalyticsTracker;

public final class DialogAnalytics {

    public static final DialogAnalytics INSTANCE = new DialogAnalytics();

    public final void trackDialog(String category, String action) {
        AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder()
                .setLabel("dialog");

        // The category argument becomes the event action, and a null or empty one leaves the
        // action unset.
        if (!(category == null || category.length() == 0))
            eventBuilder.setAction(category);

        // The action argument is stored under description, not as the event action.
        if (!(action == null || action.length() == 0))
            eventBuilder.put("description", action);

        AnalyticsEvent event = eventBuilder.build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    public final void trackButton(String buttonLabel) {
        // A null or empty label sends nothing; otherwise the description is the label with a
        // prefix, e.g. OK gives "button: OK".
        boolean isLabelEmpty = buttonLabel == null || buttonLabel.length() == 0;
        if (!isLabelEmpty) {
            AnalyticsEvent event = new AnalyticsEventBuilder()
                    .setLabel("dialog")
                    .put("description", "button: " + buttonLabel)
                    .build();

            AnalyticsTracker.Companion.getInstance().trackEvent(event);
        }
    }

    private DialogAnalytics() { }
}
