package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.ws.response.SuccessResponse
import json.JsonBody

class ComplaintCommand(
    val feedbackId: Int, 
    val message: String
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    /**
     * Sends a complaint message tied to an existing feedback entry through its numeric id.
     */
    override fun execute(): SuccessResponse {
        val requestBody = JsonBody()
        requestBody.addNumber("feedback_id", feedbackId)
        requestBody.addString("message", message)
        val request = api.sendComplaint(requestBody)
        return ECommerceTracker.handleApiResponse(request.execute(), SuccessResponse::class.java)
    }
}
