/*
 * Signs a client in by phone or Telegram, then stores the returned session id and clears the
 * cached special-offer online checks.
 */
package com.norneno.domain.command

import com.norneno.data.pref.UserPref
import com.norneno.domain.cache.BranchDataCache
import com.norneno.data.ws.response.AuthResponse
import com.google.gson.JsonObject
import network.ApiResponseHandler

class SignInCommand(
    private val isTelegram: Boolean,
    private val json: JsonObject
) : AbsCommand<AuthResponse>(AuthResponse::class.java) {

    override fun execute(): AuthResponse {
        // Both paths share api.signIn and differ only in the action string. For example,
        // isTelegram = true sends sign_in_by_telegram.
        val action = if (isTelegram) "sign_in_by_telegram" else "signInByPhone"
        val response = ApiResponseHandler.handleApiResponse(api.signIn(action = action, jsonObject = json).execute(), AuthResponse::class.java)

        // Without a session id in the response, the stored id and the cache stay as they were.
        response.auth?.sessionId?.let {
            UserPref.saveSessionId(it)
            // Another client's session: the special offers' online checks are made anew for it.
            BranchDataCache.clearSpecialOffersOnlineChecks()
        }

        return response
    }
}
