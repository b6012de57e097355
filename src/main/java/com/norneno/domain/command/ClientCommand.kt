package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import json.JsonBody

class ClientCommand : AbsCommand<ClientResponse>(ClientResponse::class.java) {

    override fun execute(): ClientResponse {
        val requestBody = JsonBody()
        requestBody.addNumber("timestamp", timestampValue)

        val request = api.clientInfo(requestBody)
        // The client profile is stored only from a fresh, non-error reply, so cached or failed
        // results never overwrite the saved client.
        return ECommerceTracker.handleApiResponse(request.execute(), ClientResponse::class.java).also {
            if (!it.isCache && !it.isError) {
                UserPref.client = it.data
            }
        }
    }

    /**
     * The cache key includes the session id, so a cached profile is not served to a different
     * session.
     */
    override fun getCacheKey(): String = "ClientCommand" + UserPref.sessionId
}
