package com.norneno.domain.managers

import com.norneno.data.dto.cart.CartItem

class ItemListForMaxCountComparator : Comparator<CartItem> {
    override fun compare(o1: CartItem, o2: CartItem): Int {
        val priceFor1 = SumManager.getPrice(o1, false)
        val priceFor2 = SumManager.getPrice(o2, false)
        // Orders ascending by getPrice; equal prices count as equal.
        return compareValues(priceFor1, priceFor2)
    }
}
