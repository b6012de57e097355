package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.ws.response.AuthorizationResponse
import json.JsonBody

class GetAuthorizationCommand(
    private val body: JsonBody,
) : AbsCommand<AuthorizationResponse>(AuthorizationResponse::class.java) {
    /**
     * Sends the caller-built body unchanged to the authorization endpoint.
     */
    override fun execute(): AuthorizationResponse {
        val request = api.getAuthorization(body)
        return ECommerceTracker.handleApiResponse(request.execute(), AuthorizationResponse::class.java)
    }
}
