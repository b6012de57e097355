package com.norneno.domain.command

import app.network.ECommerceTracker
import com.norneno.data.ws.response.OrderFeedBackResponse

class GetOrderFeedBackCommand : AbsCommand<OrderFeedBackResponse>(OrderFeedBackResponse::class.java) {
    override fun execute(): OrderFeedBackResponse {
        // Takes no request body; feedback is returned as the shared handler produces it.
        return ECommerceTracker.handleApiResponse(getApi().getOrdersFeedback().execute(), OrderFeedBackResponse::class.java)
    }
}
