/*
 * Reads a list of pairs: a message id and its status.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.chat.MessageStatus

class MessageStatusesResponse : BaseResponse<List<MessageStatusesResponse.Status>>() {
    data class Status(
        val id: Int,
        val status: MessageStatus?
    )
}
