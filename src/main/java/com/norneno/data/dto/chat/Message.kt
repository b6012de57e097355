package com.norneno.data.dto.chat

import java.util.Date

/**
 * A chat message; [shownName] tells the list to show who wrote it.
 */
data class Message(
    val id: Int,
    val text: String?,
    val image: String?,
    val date: Date,
    val from: ChatUser?,
    var status: MessageStatus?
) {
    /**
     * Transient, so Gson skips it; it is false after every parse.
     */
    @Transient
    var shownName: Boolean = false
}
