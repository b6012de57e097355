/*
 * Sends the client's name, birthday and gender as an update. On a fresh, non-error reply, it
 * stores the returned client in UserPref.
 */
package com.norneno.domain.command

import com.norneno.data.dto.Gender
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.ClientResponse
import com.google.gson.JsonObject
import java.util.Locale
import network.ApiResponseHandler

class UpdateClientCommand(
    private val name: String,
    private val birthday: String?,
    private val gender: Gender?
) : AbsCommand<ClientResponse>(ClientResponse::class.java) {

    /**
     * The body is built on first use and reused if execute runs again. The name is always sent;
     * birthday and gender are sent only when set.
     */
    private val json by lazy {
        val jsonBody = JsonObject()
        jsonBody.addProperty("name", name)
        if (!birthday.isNullOrEmpty()) jsonBody.addProperty("date_of_birth", birthday)
        // Locale.US keeps the lowercasing independent of the device locale.
        if (gender != null) jsonBody.addProperty("gender", gender.name.lowercase(Locale.US))

        jsonBody
    }

    override fun execute(): ClientResponse {
        val response = ApiResponseHandler.handleApiResponse(
            api.updateClient(
                action = "update",
                jsonObject = json
            ).execute(),
            ClientResponse::class.java
        )

        // Cached or error responses leave the stored client untouched.
        if (!response.isCache && !response.isError) UserPref.client = response.data

        return response
    }
}
