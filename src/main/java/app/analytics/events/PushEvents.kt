/*
 * Reports push notification analytics: clicks and swipes tag the PushType name as the description,
 * while received payloads travel as a hand-built JSON string. Every event gets label and category
 * "push", with an action of click, get or swipe.
 */
package app.analytics.events

import analytics.AnalyticsEvent
import analytics.tracker.AnalyticsTracker
import com.norneno.data.dto.push.PushType
import org.json.JSONObject

object PushEvents {
    fun sendPushClick(type: PushType) {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .setLabel("push")
                .setCategory("push")
                .setAction("click")
                .put("description", type.name)
                .build(),
        )
    }

    fun sendPushPayload(actionType: String, body: String?, title: String?, id: String?) {
        // Body and title go through JSONObject.quote, which adds the surrounding quotes and
        // escapes their content, with null replaced by "empty". actionType and id are placed
        // between literal quotes as given, and a null id is written as "0".
        val jsonParams = "{\n" +
            "  \"action\": \"get\",\n" +
            "  \"payload\": {\n" +
            "    \"aps\": {\n" +
            "      \"alert\": {\n" +
            "        \"body\": " + JSONObject.quote(body ?: "empty") + ",\n" +
            "        \"title\": " + JSONObject.quote(title ?: "empty") + "\n" +
            "      }\n" +
            "    },\n" +
            "    \"action\": \"" + actionType + "\",\n" +
            "    \"id\": \"" + (id ?: "0") + "\"\n" +
            "  }\n" +
            "}"
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .setLabel("push")
                .setAction("get")
                .setCategory("push")
                .setJsonParams(jsonParams)
                .build(),
        )
    }

    fun sendPushSwipe(type: PushType) {
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsEvent.AnalyticsEventBuilder()
                .setLabel("push")
                .setAction("swipe")
                .setCategory("push")
                .put("description", type.name)
                .build(),
        )
    }
}
