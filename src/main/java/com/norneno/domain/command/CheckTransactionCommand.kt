/*
 * Checks the transaction for one order. It posts order_id to api.checkTransaction and blocks on
 * the call, and ApiResponseHandler parses the reply as a SendWebOrderResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.SendWebOrderResponse
import com.google.gson.JsonObject

class CheckTransactionCommand(
    private val orderId: String,
) : AbsCommand<SendWebOrderResponse>(SendWebOrderResponse::class.java) {
    override fun execute(): SendWebOrderResponse {
        val requestBody = JsonObject()
        requestBody.addProperty("order_id", orderId)
        val request = api.checkTransaction(requestBody)
        return ApiResponseHandler.handleApiResponse(request.execute(), SendWebOrderResponse::class.java)
    }
}
