/*
 * Form field names, each tied to the string resource of its hint.
 */
package com.norneno.data.dto.textdata

import androidx.annotation.StringRes
import ru.NorneNo.MskTemaki.R

/**
 * The fields of the text forms, each with its hint.
 */
enum class TextDataModelName(@StringRes val hintResId: Int) {
    LINE_1(R.string.text_data_line_1),
    LINE_2(R.string.text_data_line_2),
    EMAIL(R.string.text_data_email),
    RECIPIENT_NAME(R.string.text_data_recipient_name),
    RECIPIENT_PHONE_NUMBER(R.string.text_data_recipient_phone),
    SENDER_NAME(R.string.text_data_sender_name),
    SENDER_PHONE_NUMBER(R.string.text_data_sender_phone);

    /**
     * lowercase() uses the root locale, so LINE_1 gives "line_1" on every device, whatever its
     * language.
     */
    fun getLowerCaseName(): String = name.lowercase()
}
