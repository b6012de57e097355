package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.ws.response.OffersIdsResponse
import json.JsonArrayBody
import json.JsonBody

/**
 * Sends the given offer ids to the special-offers check endpoint for the named action.
 */
class CheckOffersActionCommand(
    private val action: String,
    private val offersIds: List<String>
) : AbsCommand<OffersIdsResponse>(OffersIdsResponse::class.java) {

    override fun execute(): OffersIdsResponse {
        val body = JsonBody()
        val requestArray = JsonArrayBody()
        // Ids are added in list order; an empty list still sends an empty offers_ids array.
        for (id in offersIds) {
            requestArray.add(id)
        }

        body.addElement("offers_ids", requestArray)

        val request = api.checkSpecialOffers(action, body)

        return ECommerceTracker.handleApiResponse(request.execute(), OffersIdsResponse::class.java)
    }
}
