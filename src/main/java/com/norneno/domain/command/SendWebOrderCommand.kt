package com.norneno.domain.command

import com.google.gson.JsonObject
import com.norneno.data.ws.response.SendWebOrderResponse
import network.ApiResponseHandler

/**
 * Sends a payment step ([action], such as "processing") with its data.
 */
class SendWebOrderCommand(
    private val action: String,
    private val body: JsonObject
) : AbsCommand<SendWebOrderResponse>(SendWebOrderResponse::class.java) {
    /**
     * No cache key, so a failed payment step is never answered from a stored copy.
     */
    override fun execute(): SendWebOrderResponse =
        ApiResponseHandler.handleApiResponse(api.sendWebOrder(action, body).execute(), SendWebOrderResponse::class.java)
}
