package com.norneno.data.dto.specialOffers

/**
 * Why the server says a special offer does not apply to this client; NONE when it does.
 */
enum class SpecialOfferError {
    /**
     * Distinct from a null onlineOfferError, which is what clearOnlineParameters leaves.
     */
    NONE,
    PROMO_REUSE,
    BIRTHDAY,
    FIRST_PURCHASE
}
