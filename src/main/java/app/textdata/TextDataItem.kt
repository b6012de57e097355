/*
 * Describes one form field: what it fills, how it is titled and entered, whether it is required,
 * and its phone format.
 */
package app.textdata

import app.input.InputType
import com.norneno.data.dto.textdata.TextDataModelName

/**
 * A field of a text form.
 */
interface TextDataItem {
    val modelName: TextDataModelName
    val message: String?
    val inputViewType: InputType
    val title: String

    fun requiredModel(): Boolean

    fun forcePhoneMask(): Boolean

    fun getPhoneFormatId(): String?

    fun setPhoneFormatId(id: String?): Boolean
}
