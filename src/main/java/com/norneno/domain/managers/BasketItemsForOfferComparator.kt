package com.norneno.domain.managers

import com.norneno.data.dto.cart.CartItem

class BasketItemsForOfferComparator : Comparator<CartItem> {
    override fun compare(left: CartItem, right: CartItem): Int {
        // Same ascending price order as the id comparator, using getPrice with false.
        return compareValues(SumManager.getPrice(left, false), SumManager.getPrice(right, false))
    }
}
