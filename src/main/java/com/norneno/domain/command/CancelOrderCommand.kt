/*
 * Cancels one order. It wraps orderId as order_id in a JSON body, blocks on api.cancelOrder, and
 * lets ApiResponseHandler turn the raw response into a CancelOrderResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.CancelOrderResponse
import com.google.gson.JsonObject

class CancelOrderCommand(
    private val orderId: String,
) : AbsCommand<CancelOrderResponse>(CancelOrderResponse::class.java) {
    override fun execute(): CancelOrderResponse {
        val requestBody = JsonObject()
        requestBody.addProperty("order_id", orderId)
        val request = api.cancelOrder(requestBody)
        return ApiResponseHandler.handleApiResponse(request.execute(), CancelOrderResponse::class.java)
    }
}
