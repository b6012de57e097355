/*
 * Reads a list of feedback entries: an id, text and rating.
 */
package com.norneno.data.ws.response

class FeedBackResponse : BaseResponse<List<FeedBackResponse.Feedback>>() {
    data class Feedback(
        val id: Int,
        val text: String?,
        val rating: Int?
    )
}
