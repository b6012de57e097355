package com.norneno.presentation.feature.chat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The date between the messages of two days.
 */
class DateChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    /**
     * Shows the text exactly as given; the caller formats the date.
     */
    fun setDate(date: String) {
        text = date
    }
}
