/*
 * Sends an action name and a list of offer ids to api.checkSpecialOfferAction and parses the reply
 * as OffersIdsResponse. The action travels as its own call argument, apart from the JSON body.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.OffersIdsResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class CheckOffersActionCommand(
    private val action: String,
    private val offersIds: List<String>
) : AbsCommand<OffersIdsResponse>(OffersIdsResponse::class.java) {

    override fun execute(): OffersIdsResponse {
        val body = JsonObject()
        val requestArray = JsonArray()
        for (id in offersIds) {
            requestArray.add(id)
        }

        // Ids keep list order: ["a","b"] yields {"offers_ids":["a","b"]}, and an empty list sends
        // an empty array.
        body.add("offers_ids", requestArray)

        val request = api.checkSpecialOfferAction(action, body)

        return ApiResponseHandler.handleApiResponse(request.execute(), OffersIdsResponse::class.java)
    }
}
