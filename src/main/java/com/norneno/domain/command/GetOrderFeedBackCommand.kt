/*
 * Requests the feedback orders, blocking until the call completes, and returns the
 * OrderFeedBackResponse parsed by ApiResponseHandler.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.OrderFeedBackResponse

class GetOrderFeedBackCommand : AbsCommand<OrderFeedBackResponse>(OrderFeedBackResponse::class.java) {
    override fun execute(): OrderFeedBackResponse {
        return ApiResponseHandler.handleApiResponse(api.getFeedbackOrders().execute(), OrderFeedBackResponse::class.java)
    }
}
