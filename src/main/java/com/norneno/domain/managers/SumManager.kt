package com.norneno.domain.managers

import com.norneno.data.dto.cart.CartItem

object SumManager {
    /**
     * The price of a basket line: its parameter with the chosen modifiers, times its count. With
     * [freeAsZero], a free item costs nothing.
     */
    fun getPrice(item: CartItem, freeAsZero: Boolean): Double =
        if (freeAsZero && item.isFreeItem) 0.0 else item.chosenParameter.getCalculatedPrice(true) * item.count

    /**
     * Free items count as zero. For example, a line priced 150 with its modifiers and a count of 2
     * adds 300.
     */
    fun getSum(items: List<CartItem>): Double = items.sumOf { getPrice(it, true) }
}
