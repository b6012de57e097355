/*
 * Asks the server for the location of one order. The order id goes into a JSON body as order_id,
 * and the handled response is returned unchanged.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.OrderLocationResponse
import com.google.gson.JsonObject
import network.ApiResponseHandler

class OrderLocationCommand(
    val orderId: String
) : AbsCommand<OrderLocationResponse>(OrderLocationResponse::class.java) {

    override fun execute(): OrderLocationResponse {
        val json = JsonObject()
        json.addProperty("order_id", orderId)
        return ApiResponseHandler.handleApiResponse(api.getOrderLocation(json).execute(), OrderLocationResponse::class.java)
    }
}
