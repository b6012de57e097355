/*
 * Posts the given email as the only body field to api.clientDownload and parses the reply as a
 * SuccessResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.SuccessResponse
import com.google.gson.JsonObject

class DownloadUserDataCommand(
    private val email: String
) : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val requestBody = JsonObject()
        requestBody.addProperty("email", email)
        val request = api.clientDownload(requestBody)
        return ApiResponseHandler.handleApiResponse(request.execute(), SuccessResponse::class.java)
    }
}
