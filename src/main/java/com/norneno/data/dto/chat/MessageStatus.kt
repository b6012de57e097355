/*
 * Three message states, each read from and written as its lowercase server string by Gson.
 */
package com.norneno.data.dto.chat

import com.google.gson.annotations.SerializedName

enum class MessageStatus {
    @SerializedName("sent")
    SENT,

    @SerializedName("delivered")
    DELIVERED,

    @SerializedName("readed")
    READED
}
