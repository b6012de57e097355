/*
 * Asks the server to delete the client's data with a call that takes no body, then parses the
 * reply as a SuccessResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.SuccessResponse

class DeleteUserDataCommand : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        val request = api.deleteClient()
        return ApiResponseHandler.handleApiResponse(request.execute(), SuccessResponse::class.java)
    }
}
