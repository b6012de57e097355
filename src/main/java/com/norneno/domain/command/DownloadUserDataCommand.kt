package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.ws.response.SuccessResponse
import json.JsonBody

class DownloadUserDataCommand(
    private val email: String
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    /**
     * Asks the server to send the client's data to the given email address.
     */
    override fun execute(): SuccessResponse {
        val requestBody = JsonBody()
        requestBody.addString("email", email)
        val request = api.clientDownload(requestBody)
        return ECommerceTracker.handleApiResponse(request.execute(), SuccessResponse::class.java)
    }
}
