/*
 * Reads a list of notifications, each with an id, title and text.
 */
package com.norneno.data.ws.response

class NotificationResponse : BaseResponse<List<NotificationResponse.Notification>>() {
    data class Notification(
        val id: Int,
        val title: String?,
        val text: String?
    )
}
