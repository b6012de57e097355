/*
 * Backs one form text field as a TextDataItem: it reads its title as a translated string from the
 * model name's hint resource on each access, reports a required flag fixed at construction, and
 * keeps a mutable phone format id per instance.
 */
package app.form

import com.norneno.data.dto.TextDataType
import com.norneno.data.dto.textdata.TextDataModelName
import app.util.getTranslatedString
import app.input.InputType
import app.textdata.TextDataItem

class TextFieldModel(
    override val modelName: TextDataModelName,
    override val message: String?,
    override val inputViewType: InputType = InputType.TEXT,
    private val required: Boolean = false
) : TextDataItem {

    private var phoneFormatId: String? = null

    override val title: String
        get() = getTranslatedString(modelName.hintResId)

    override fun requiredModel() = required

    override fun forcePhoneMask(): Boolean = true

    override fun getPhoneFormatId(): String? = phoneFormatId

    /**
     * Accepts any id, null included, and always reports success.
     */
    override fun setPhoneFormatId(id: String?): Boolean {
        phoneFormatId = id
        return true
    }

}
