/*
 * Holds a day label that the chat list shows between messages from different days. Its diff id is
 * the fixed view-type code, and its content hash is random.
 */
package chat.adapter

import chat.model.ChatItem
import kotlin.random.Random

class DateDividerItem(private val itemId: Int, val date: String) : ChatItem {

    /**
     * All dividers share the code passed in, so the differ matches any old divider with any new
     * one.
     */
    override fun getDiffId(): Int = itemId

    /**
     * Returns a new random number on each call, so two dividers almost never have equal contents
     * and the differ rebinds them.
     */
    override fun getHash(): Int = Random.nextInt()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateDividerItem) return false
        if (itemId != other.itemId) return false
        if (date != other.date) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = itemId
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateDivider(itemId=$itemId, date=$date)"
    }

}
