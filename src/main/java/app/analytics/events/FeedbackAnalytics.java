/*
 * Reports feedback-screen events to the analytics tracker through one shared instance. Each method
 * builds an event in category feedBack and sends it at once, with no state kept between calls.
 * Four methods use action click and differ only by label, while the list update uses action get.
 */
package app.analytics.events;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEvent.AnalyticsEventBuilder;
import analytics.tracker.AnalyticsTracker;

public final class FeedbackAnalytics {

    public static final FeedbackAnalytics INSTANCE = new FeedbackAnalytics();

    public final void trackSendFeedbackClick() {
        // Records the click on send; the success and failure methods record the outcome as
        // separate events under their own labels.
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setLabel("click_send_feedback")
                .setAction("click")
                .setCategory("feedBack")
                .build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    public final void trackWriteFeedback() {
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setLabel("write_feedback")
                .setAction("click")
                .setCategory("feedBack")
                .build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    /**
     * Uses action click like the send click, so only the label tells a failure apart from the
     * other feedback events.
     */
    public final void trackFailureSendFeedback() {
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setLabel("failure_send_feedback")
                .setAction("click")
                .setCategory("feedBack")
                .build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    public final void trackSuccessSendFeedback() {
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setLabel("success_send_feedback")
                .setAction("click")
                .setCategory("feedBack")
                .build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    public final void trackUpdateFeedbackList() {
        // The only event in this class with action get rather than click.
        AnalyticsEvent event = new AnalyticsEventBuilder()
                .setLabel("update_list_feedback")
                .setAction("get")
                .setCategory("feedBack")
                .build();

        AnalyticsTracker.Companion.getInstance().trackEvent(event);
    }

    private FeedbackAnalytics() { }
}
