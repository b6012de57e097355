/*
 * Fetches the current client's profile, sending only the inherited timestampValue. A fresh,
 * successful result is stored in UserPref, where other code can read it.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import com.google.gson.JsonObject

class ClientCommand : AbsCommand<ClientResponse>(ClientResponse::class.java) {

    override fun execute(): ClientResponse {
        val requestBody = JsonObject()
        requestBody.addProperty("timestamp", timestampValue)

        val request = api.getClientInfo(requestBody)
        return ApiResponseHandler.handleApiResponse(request.execute(), ClientResponse::class.java).also {
            // Cached or failed responses must not overwrite the stored client; only a fresh
            // success does.
            if (!it.isCache && !it.isError) {
                UserPref.client = it.data
            }
        }
    }

    /**
     * Adding sessionId stops a profile cached in one session from being served in another.
     */
    override fun getCacheKey(): String = "ClientCommand" + UserPref.sessionId
}
