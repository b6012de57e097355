package com.norneno.data.ws.response

/**
 * The answer of a special-offer check: offer id to "true" when the offer applies.
 */
class OffersIdsResponse : BaseResponse<Any>() {
    /**
     * Sits at the top level beside data; the values are strings, not booleans.
     */
    var array: Map<String, String>? = null
}
