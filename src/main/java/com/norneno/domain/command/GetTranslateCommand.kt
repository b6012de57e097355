/*
 * Requests translations for a fixed file id plus the inherited timestamp and returns the parsed
 * TranslateResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.TranslateResponse
import com.google.gson.JsonObject
import java.util.Locale

class GetTranslateCommand : AbsCommand<TranslateResponse>(TranslateResponse::class.java) {
    override fun getCacheKey(): String {
        // The key is just the language code, so devices on the same language share one cache entry
        // whatever their country.
        return Locale.getDefault().language
    }

    override fun execute(): TranslateResponse {
        val jsonObject = JsonObject()
        jsonObject.addProperty("file_id", "30")
        jsonObject.addProperty("timestamp", timestampValue)
        val response = api.translate(jsonObject).execute()
        return ApiResponseHandler.handleApiResponse(response, TranslateResponse::class.java)
    }
}
