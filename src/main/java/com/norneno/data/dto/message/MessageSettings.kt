package com.norneno.data.dto.message

import com.google.gson.annotations.SerializedName

/**
 * How the order success message reads: for a permanent client, for a prepaid order, in how many
 * minutes the operator calls, and custom texts that replace the built one.
 */
class MessageSettings {
    @SerializedName("permanent_client")
    var permanentClient: Boolean? = null
    @SerializedName("prepayment_order")
    var prepaymentOrder: Boolean? = null
    /**
     * Null when absent, not zero.
     */
    var minutes: Int? = null
    @SerializedName("custom_texts")
    var customTexts: CustomTexts? = null

    /**
     * One text for each pair of prepaid or not and working or not.
     */
    class CustomTexts {
        @SerializedName("prepayment_and_not_work")
        var prepaymentAndNotWork: String? = null
        @SerializedName("prepayment_and_work")
        var prepaymentAndWork: String? = null
        @SerializedName("not_work")
        var notWork: String? = null
        var work: String? = null
    }
}
