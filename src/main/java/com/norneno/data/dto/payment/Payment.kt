/*
 * A payment method; only the type "google_pay" marks it as Google Pay.
 */
package com.norneno.data.dto.payment

import com.google.gson.annotations.SerializedName

class Payment {
    var id: String? = null
    var name: String? = null
    var type: String? = null

    val isGooglePay: Boolean
        get() = type == "google_pay"
}
