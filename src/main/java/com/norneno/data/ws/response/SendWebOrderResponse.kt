package com.norneno.data.ws.response

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.message.MessageSettings
import com.norneno.data.dto.payment.D3S
import com.norneno.data.dto.payment.UrlBack

/**
 * A payment answer: completed, or a 3-D Secure step to pass, with the message to show.
 */
class SendWebOrderResponse : BaseResponse<SendWebOrderResponse.Data>() {

    /**
     * Only the exact string "completed" counts; any other status, or none, is not completed.
     */
    val isCompleted: Boolean
        get() = data?.status == "completed"

    fun get3DS(): D3S? = data?.d3s

    fun getMessageSettings(): MessageSettings? = data?.message

    class Data {
        var status: String? = null
        /**
         * The JSON name starts with a digit, so the field carries another name.
         */
        @SerializedName("3ds")
        var d3s: D3S? = null
        var message: MessageSettings? = null
        @SerializedName("url_back")
        var urlBack: UrlBack? = null
    }
}
