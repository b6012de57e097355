/*
 * Reads an answer whose data holds the order id, under "order_id".
 */
package com.norneno.data.ws.response

class SendOrderResponse : BaseResponse<SendOrderResponse.Order>() {
    data class Order(
        @com.google.gson.annotations.SerializedName("order_id")
        val orderId: String?
    )
}
