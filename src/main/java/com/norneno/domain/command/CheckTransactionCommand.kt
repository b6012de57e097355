package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.ws.response.SendWebOrderResponse
import json.JsonBody

class CheckTransactionCommand(
    private val orderId: String,
) : AbsCommand<SendWebOrderResponse>(SendWebOrderResponse::class.java) {
    /**
     * Asks the server for the transaction state of an order and parses the reply as a
     * SendWebOrderResponse.
     */
    override fun execute(): SendWebOrderResponse {
        val requestBody = JsonBody()
        requestBody.addString("order_id", orderId)
        val request = api.checkTransaction(requestBody)
        return ECommerceTracker.handleApiResponse(request.execute(), SendWebOrderResponse::class.java)
    }
}
