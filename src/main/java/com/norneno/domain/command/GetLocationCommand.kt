package com.norneno.domain.command

import com.google.gson.JsonObject
import com.norneno.data.ws.response.LocationsResponse
import network.ApiResponseHandler

/**
 * Loads the countries, cities, districts and pickup points, and the phone formats.
 */
class GetLocationCommand : AbsCommand<LocationsResponse>(LocationsResponse::class.java) {
    override fun execute(): LocationsResponse {
        // The timestamp is 0 unless the caller set one.
        val body = JsonObject().apply { addProperty("timestamp", timestampValue) }
        return ApiResponseHandler.handleApiResponse(api.getLocations(body).execute(), LocationsResponse::class.java)
    }

    /**
     * With this key the answer is stored, so a failed request can fall back to the last locations.
     */
    override fun getCacheKey() = "locations"
}
