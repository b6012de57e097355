/*
 * Shows a chat in a RecyclerView as a flat list of date dividers and client or operator message
 * items. submitMessages turns the messages into ChatItem objects and hands them to an
 * AsyncListDiffer, which compares them with the previous list through MessageDiffCallback and then
 * dispatches the changes to this adapter. Every count, type and bind call reads the differ's
 * current list, so the shown data changes only after a diff completes. The codes 11, 22 and 33
 * link each item class to its layout and holder.
 */
package chat.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import chat.model.ChatItem
import com.norneno.data.dto.chat.ChatUser
import com.norneno.data.dto.chat.Message
import com.norneno.domain.managers.DateMapper
import com.norneno.presentation.feature.chat.view.DateChatView
import com.norneno.presentation.feature.chat.view.MessageView
import ru.NorneNo.MskTemaki.R

class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recyclerView: RecyclerView? = null
    private val handler = Handler(Looper.getMainLooper())
    private val diffCallback = MessageDiffCallback()
    /**
     * Registered with this adapter, so the differ sends its insert, remove, move and change
     * updates straight to it.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int {
        return getCurrentList().size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Any item type other than the three known classes gets view type 0, which onCreateViewHolder
     * turns into an empty holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getCurrentList()[position]
        return when (item) {
            is ClientMessageItem -> 11
            is OperatorMessageItem -> 22
            is DateDividerItem -> 33
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            11 -> ClientMessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_client, parent, false))
            22 -> OperatorMessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message_operator, parent, false))
            33 -> DateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_date, parent, false))
            else -> EmptyHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_empty, parent, false))
        }
    }

    /**
     * The safe casts mean that a holder of the wrong class is left unbound instead of throwing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getCurrentList()[position]
        when (item) {
            is ClientMessageItem -> (holder as? ClientMessageHolder)?.bind(item.message)
            is OperatorMessageItem -> (holder as? OperatorMessageHolder)?.bind(item.message)
            is DateDividerItem -> (holder as? DateHolder)?.bind(item.date)
            else -> holder as? EmptyHolder
        }
    }

    private fun getCurrentList(): List<ChatItem> {
        return differ.currentList
    }

    // Builds the list with a date divider before each new day and client/operator items for messages.
    fun submitMessages(messages: List<Message>) {
        val mappedItems = ArrayList<ChatItem>()

        var lastDate = ""

        val iterator = messages.iterator()

        var previousMessage: Message? = null

        while (iterator.hasNext()) {

            val message = iterator.next()

            // Sets the flag on the caller's Message objects, true only when the sender differs
            // from the one before; for senders CLIENT, CLIENT, OPERATOR it gives true, false,
            // true, and the first message compares against null.
            message.shownName = previousMessage?.from != message.from

            // Only consecutive messages are compared, so for days A, A, B the list becomes divider
            // A, message, message, divider B, message, and a day that appears again after another
            // day gets a second divider.
            val date = DateMapper.getFormattedDateShort(message.date)

            if (date != lastDate) {
                // Every divider gets id 33, which is also its diff id, so the differ sees all
                // dividers as the same item.
                mappedItems.add(DateDividerItem(33, date))
                lastDate = date
            }

            // Any sender other than CLIENT is shown on the operator side.
            if (message.from == ChatUser.CLIENT) {
                mappedItems.add(ClientMessageItem(11, message))
            } else {
                mappedItems.add(OperatorMessageItem(22, message))
            }

            previousMessage = message
        }

        // Replaces the whole list; the differ keeps items whose diff ids match and rebinds those
        // whose getHash values differ.
        differ.submitList(mappedItems)
    }

    class MessageDiffCallback : DiffUtil.ItemCallback<ChatItem>() {
        override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
            // Identity comes from getDiffId, which for message items is the message id.
            return oldItem.getDiffId() == newItem.getDiffId()
        }

        override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean {
            // Only getHash is compared, so for message items just a change of read status counts
            // as a content change.
            return oldItem.getHash() == newItem.getHash()
        }
    }

    inner class ClientMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageView: MessageView by ViewUtils.bindView(itemView, R.id.client_message)

        fun bind(message: Message?) {
            messageView.setMessage(message)
        }
    }

    inner class OperatorMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageView: MessageView by ViewUtils.bindView(itemView, R.id.operator_message)

        fun bind(message: Message?) {
            messageView.setMessage(message)
        }
    }

    inner class DateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateView: DateChatView by ViewUtils.bindView(itemView, R.id.chat_date)

        fun bind(date: String) {
            dateView.setDate(date)
        }
    }

    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
