/*
 * Sends the given message id body to the statuses endpoint, blocking until it answers, and returns
 * the parsed statuses response.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.data.ws.response.MessageStatusesResponse

class MessageStatusesCommand(private val messageIds: MessageStatusBody) : AbsCommand<MessageStatusesResponse>(MessageStatusesResponse::class.java) {
    override fun execute(): MessageStatusesResponse {
        // The body object is passed straight through, not converted to JSON here.
        val result = api.getMessageStatuses(messageIds).execute()
        return ApiResponseHandler.handleApiResponse(result, MessageStatusesResponse::class.java)
    }
}
