/*
 * A past order with its id, a status text and items, which start empty.
 */
package com.norneno.data.dto.history

import com.google.gson.annotations.SerializedName

class CartOrder {
    @SerializedName("order_id")
    var orderId: String? = null
    var status: String? = null
    var items: List<CartOrderItem> = emptyList()
}
