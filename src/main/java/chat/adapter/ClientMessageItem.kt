/*
 * Wraps a message sent by the client for the chat list. For diffing it is identified by its
 * message id and counts as changed only when its read status changes, while equals and hashCode
 * use the view-type code and the whole message.
 */
package chat.adapter

import chat.model.ChatItem
import com.norneno.data.dto.chat.Message
import com.norneno.data.dto.chat.MessageStatus
import kotlin.random.Random

class ClientMessageItem(private val itemId: Int, val message: Message?) : ChatItem {

    /**
     * A null message gets a new random id on every call, so it almost never matches an item in
     * another list.
     */
    override fun getDiffId(): Int = if (message == null) Random.nextInt() else message.id

    /**
     * Gives 1 for READED and 0 for any other status or a null message, so edits that leave the
     * status the same go unnoticed by the differ.
     */
    override fun getHash(): Int = if (message?.status == MessageStatus.READED) 1 else 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientMessageItem) return false
        if (itemId != other.itemId) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = itemId
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClientMessage(itemId=$itemId, message=$message)"
    }

}
