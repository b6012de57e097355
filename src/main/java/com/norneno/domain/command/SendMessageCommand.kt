/*
 * Posts a chat message the caller has built as JSON. No fields are added or checked here, so the
 * caller owns the body's shape.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import com.google.gson.JsonObject
import network.ApiResponseHandler

class SendMessageCommand(
    val jsonObject: JsonObject
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        return ApiResponseHandler.handleApiResponse(api.sendChatMessage(jsonObject).execute(), SuccessResponse::class.java)
    }
}
