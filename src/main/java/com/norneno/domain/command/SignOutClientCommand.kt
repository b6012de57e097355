/*
 * Signs the client out. Only when the response carries data are the stored session id and the
 * special-offer online checks cleared; otherwise both are kept.
 */
package com.norneno.domain.command

import com.norneno.data.pref.UserPref
import com.norneno.domain.cache.BranchDataCache
import com.norneno.data.ws.response.ClientResponse
import network.ApiResponseHandler

class SignOutClientCommand : AbsCommand<ClientResponse>(ClientResponse::class.java) {

    override fun execute(): ClientResponse {
        val response = ApiResponseHandler.handleApiResponse(api.signOut().execute(), ClientResponse::class.java)

        if (response.data != null) {
            UserPref.saveSessionId(null)
            BranchDataCache.clearSpecialOffersOnlineChecks()
        }

        return response
    }
}
