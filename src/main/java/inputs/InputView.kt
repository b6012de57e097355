package inputs

import android.content.Context
import android.widget.EditText
import app.geolocation.TextInputHelper
import app.input.InputType
import app.textdata.TextDataItem
import com.norneno.domain.utility.PhoneFormatUtils
import ui.phone.FormatTextWatcher

/**
 * The input of one form field: its title as hint, and the phone mask of its format when the
 * field is a phone.
 */
class InputView(context: Context, val model: TextDataItem) : EditText(context) {
    /**
     * Runs after every text change once set, including the setText a later refresh makes.
     */
    var onChanged: (() -> Unit)? = null

    /** The phone mask's watcher, attached once per mask. */
    private var watcher: FormatTextWatcher? = null
    private var watcherMask: String? = null

    init {
        // Runs before the change listener is added, so the first setText does not reach onChanged.
        refresh()
        addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: android.text.Editable?) {
                onChanged?.invoke()
            }
        })
    }

    fun refresh() {
        hint = model.title
        // Only an empty field takes the model's message, so a refresh never overwrites typed text.
        if (text.isNullOrEmpty()) setText(model.message.orEmpty())
        // forcePhoneMask applies the mask even when the field is not of the phone type.
        if (model.inputViewType == InputType.PHONE || model.forcePhoneMask()) {
            val mask = PhoneFormatUtils.getPhoneFormatById(model.forcePhoneMask(), model.getPhoneFormatId())
            // With the same mask the watcher stays, so repeated refreshes do not stack watchers.
            if (mask != watcherMask) {
                // Another mask: the old watcher and its focus listener go first.
                watcher?.let { removeTextChangedListener(it) }
                onFocusChangeListener = null
                watcherMask = mask
                watcher = TextInputHelper.attachFilter(mask, this)
            }
        }
    }
}
