/*
 * Passes a caller-built JSON body to api.authorize unchanged, so the caller decides every field,
 * and parses the reply as an AuthorizationResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.AuthorizationResponse
import com.google.gson.JsonObject

class GetAuthorizationCommand(
    private val body: JsonObject,
) : AbsCommand<AuthorizationResponse>(AuthorizationResponse::class.java) {
    override fun execute(): AuthorizationResponse {
        val request = api.authorize(body)
        return ApiResponseHandler.handleApiResponse(request.execute(), AuthorizationResponse::class.java)
    }
}
