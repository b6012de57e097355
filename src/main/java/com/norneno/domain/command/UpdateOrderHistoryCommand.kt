/*
 * Fetches the history of one order. Its id is sent as order_id in a JSON body, and the handled
 * response is returned unchanged.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.OrderHistoryResponse
import com.google.gson.JsonObject
import network.ApiResponseHandler

class UpdateOrderHistoryCommand(
    private val orderId: String
) : AbsCommand<OrderHistoryResponse>(OrderHistoryResponse::class.java) {

    override fun execute(): OrderHistoryResponse {
        val jsonObject = JsonObject()
        jsonObject.addProperty("order_id", orderId)
        return ApiResponseHandler.handleApiResponse(api.fetchOrderHistory(jsonObject).execute(), OrderHistoryResponse::class.java)
    }
}
