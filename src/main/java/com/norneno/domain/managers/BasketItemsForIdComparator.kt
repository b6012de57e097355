package com.norneno.domain.managers

import com.norneno.data.dto.cart.CartItem

class BasketItemsForIdComparator : Comparator<CartItem> {
    override fun compare(o1: CartItem, o2: CartItem): Int {
        val priceFor1 = SumManager.getPrice(o1, false)
        val priceFor2 = SumManager.getPrice(o2, false)
        // Sorts ascending by price from SumManager.getPrice with false; equal prices compare as
        // 0.
        return compareValues(priceFor1, priceFor2)
    }
}
