/*
 * Basket snapshot: cart items plus three special-offer lists, each nullable but an empty list
 * unless given.
 */
package com.norneno.domain

import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.specialOffers.SpecialOffer

data class BasketCache(
        val items: List<CartItem>?,
        val autoSpecialOffers: List<SpecialOffer>? = ArrayList(),
        val promoSpecialOffers: List<SpecialOffer>? = ArrayList(),
        val freeItemOffersWithoutItemsInBasket: List<SpecialOffer>? = ArrayList()
)
