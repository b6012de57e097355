package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.ws.response.CancelOrderResponse
import json.JsonBody

class CancelOrderCommand(
    private val orderId: String,
) : AbsCommand<CancelOrderResponse>(CancelOrderResponse::class.java) {
    /**
     * Sends the order id to the cancel endpoint; the parsed result comes back through
     * handleApiResponse.
     */
    override fun execute(): CancelOrderResponse {
        val requestBody = JsonBody()
        requestBody.addString("order_id", orderId)
        val request = api.cancelOrder(requestBody)
        return ECommerceTracker.handleApiResponse(request.execute(), CancelOrderResponse::class.java)
    }
}
