/*
 * Sends the device's current time in seconds to the sync endpoint and returns the parsed
 * TimeResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.TimeResponse
import com.google.gson.JsonObject
import java.util.Calendar

class GetTimeCommand : AbsCommand<TimeResponse>(TimeResponse::class.java) {
    override fun execute(): TimeResponse {
        // Milliseconds are cut down to whole seconds, so 12345 ms gives 12.
        val timestamp = Calendar.getInstance().timeInMillis / 1000
        val jsonObject = JsonObject()
        jsonObject.addProperty("timestamp", timestamp)
        return ApiResponseHandler.handleApiResponse(api.syncTime(jsonObject).execute(), TimeResponse::class.java)
    }
}
