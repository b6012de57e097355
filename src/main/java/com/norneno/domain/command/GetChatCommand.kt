/*
 * Posts the caller's JSON to the chat endpoint, blocking until it answers, and returns the parsed
 * GetChatResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.GetChatResponse
import com.google.gson.JsonObject

class GetChatCommand(val jsonObject: JsonObject) : AbsCommand<GetChatResponse>(GetChatResponse::class.java) {
    override fun execute(): GetChatResponse {
        return ApiResponseHandler.handleApiResponse(api.getChat(jsonObject).execute(), GetChatResponse::class.java)
    }
}
