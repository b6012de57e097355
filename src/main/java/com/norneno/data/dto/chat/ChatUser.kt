/*
 * Who sent a chat message, as it is named in JSON.
 */
package com.norneno.data.dto.chat

import com.google.gson.annotations.SerializedName

enum class ChatUser {
    @SerializedName("client")
    CLIENT,

    @SerializedName("operator")
    OPERATOR
}
