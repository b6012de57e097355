/*
 * Sends a complaint about one feedback entry by posting feedback_id and message to
 * api.sendComplaint, then parses the reply as a SuccessResponse. Both values are public vals, so
 * callers can read them back.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.SuccessResponse
import com.google.gson.JsonObject

class ComplaintCommand(
    val feedbackId: Int, 
    val message: String
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val requestBody = JsonObject()
        requestBody.addProperty("feedback_id", feedbackId)
        requestBody.addProperty("message", message)
        val request = api.sendComplaint(requestBody)
        return ApiResponseHandler.handleApiResponse(request.execute(), SuccessResponse::class.java)
    }
}
