/*
 * Sends a promo code to the promo offer endpoint, blocking until it answers, and returns the
 * parsed offer response.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.GetPromoOfferResponse
import com.google.gson.JsonObject

class GetPromoSpecialOfferCommand(private val promocode: String) : AbsCommand<GetPromoOfferResponse>(GetPromoOfferResponse::class.java) {
    override fun execute(): GetPromoOfferResponse {
        // The code is sent under "promo_code" exactly as given, without trimming or case changes.
        val json = JsonObject().also { it.addProperty("promo_code", promocode) }
        val result = api.getPromoOffer(json).execute()
        return ApiResponseHandler.handleApiResponse(result, GetPromoOfferResponse::class.java)
    }
}
