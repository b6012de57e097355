package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.ws.response.ClientBonusesResponse
import json.JsonBody

/**
 * Fetches one page of client bonuses; limit sets the page size and lastId is the last received id
 * to page from, null for the first page.
 */
class BonusesCommand(private val limit: Int, private val lastId: String?) :
    AbsCommand<ClientBonusesResponse>(ClientBonusesResponse::class.java) {

    override fun execute(): ClientBonusesResponse {
        val requestBody = JsonBody()
        requestBody.addNumber("limit", limit)
        requestBody.addString("last_receive_id", lastId)
        requestBody.addNumber("timestamp", timestampValue)

        val request = api.clientBonusesInfo(requestBody)
        return ECommerceTracker.handleApiResponse(request.execute(), ClientBonusesResponse::class.java)
    }

    /**
     * Limit and lastId are joined with no separator, so a null lastId adds the text "null" to the
     * key.
     */
    override fun getCacheKey() = "GetBonusesCommand_$limit$lastId"
}
