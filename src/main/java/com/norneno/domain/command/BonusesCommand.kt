/*
 * Fetches one page of client bonuses. It sends the page size, the last received id and the
 * inherited timestampValue, then hands the raw response to ApiResponseHandler.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.ClientBonusesResponse
import com.google.gson.JsonObject

class BonusesCommand(private val limit: Int, private val lastId: String?) :
    AbsCommand<ClientBonusesResponse>(ClientBonusesResponse::class.java) {

    override fun execute(): ClientBonusesResponse {
        val requestBody = JsonObject()
        requestBody.addProperty("limit", limit)
        // Gson stores a null lastId as a JSON null, so the first page still sends the key.
        requestBody.addProperty("last_receive_id", lastId)
        requestBody.addProperty("timestamp", timestampValue)

        val request = api.getClientBonuses(requestBody)
        return ApiResponseHandler.handleApiResponse(request.execute(), ClientBonusesResponse::class.java)
    }

    /**
     * The key joins limit and lastId with no separator, so limit 20 with no lastId gives
     * GetBonusesCommand_20null.
     */
    override fun getCacheKey() = "GetBonusesCommand_$limit$lastId"
}
