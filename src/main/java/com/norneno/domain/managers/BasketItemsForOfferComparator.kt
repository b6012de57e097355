package com.norneno.domain.managers

import com.norneno.data.dto.cart.CartItem

class BasketItemsForOfferComparator : Comparator<CartItem> {
    override fun compare(left: CartItem, right: CartItem): Int {
        // Same ascending price order as the id comparator, using getPrice2 with false.
        return compareValues(SumManager.getPrice2(left, false), SumManager.getPrice2(right, false))
    }
}
