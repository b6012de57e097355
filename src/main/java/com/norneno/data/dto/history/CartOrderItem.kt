package com.norneno.data.dto.history

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.foods.Modifier

/**
 * An item of a past order: the parameter id it was ordered as, and its modifiers.
 */
class CartOrderItem {
    var id: Int = 0
    var name: String? = null
    @SerializedName("vendor_code")
    var vendorCode: String? = null
    /**
     * Stays 1 when the answer has no count.
     */
    var count: Int = 1
    /**
     * Null when the order item came with no modifiers.
     */
    var modifiers: List<Modifier>? = null
}
