/*
 * Fills three stacked TextViews from a Message. setMessage also takes null, which hides the name
 * and leaves the text and time empty.
 */
package com.norneno.presentation.feature.chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.norneno.data.dto.chat.Message
import com.norneno.data.dto.chat.MessageStatus
import com.norneno.domain.managers.DateMapper

/**
 * A chat message: who wrote it (when shown), its text, time and status.
 */
class MessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val nameView = TextView(context)
    val textView = TextView(context)
    val timeView = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameView)
        addView(textView)
        addView(timeView)
    }

    fun setMessage(message: Message?) {
        // The sender's name shows only when shownName is true, and a null message hides it.
        nameView.visibility = if (message?.shownName == true) VISIBLE else GONE
        nameView.text = message?.from?.name?.lowercase().orEmpty()
        // A message without text shows its image value as text, or nothing.
        textView.text = message?.text ?: message?.image.orEmpty()
        // Only the READED status appends the double tick to the time.
        val read = if (message?.status == MessageStatus.READED) " ✓✓" else ""
        timeView.text = message?.let { DateMapper.getFormattedTime(it.date) + read }.orEmpty()
    }
}
