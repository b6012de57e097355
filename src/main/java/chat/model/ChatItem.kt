package chat.model

/**
 * An item of the chat list: [getDiffId] tells items apart, [getHash] tells when one changed.
 */
interface ChatItem {
    /**
     * Must stay the same while an item's content changes, or the item is seen as a new one.
     */
    fun getDiffId(): Int

    fun getHash(): Int
}
