/*
 * Regional settings read by Gson: preorder rules, payment methods, a delivery time and a block_app
 * flag nested under info.options.
 */
package com.norneno.data.dto.settings

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.payment.Payment

class RegionalSettings {
    var info: Info? = null
    @SerializedName("pre_order")
    var preOrderSettings: PreOrderSettings? = null
    var payments: List<Payment>? = null
    @SerializedName("delivery_time")
    var deliveryTime: Int? = null

    class Info {
        /**
         * Both levels can be null, so reading the flag needs safe calls through info and options.
         */
        var options: Options? = null
    }

    class Options {
        @SerializedName("block_app")
        var isBlockApp: Boolean? = null
    }
}
