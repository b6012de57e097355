package dialogs

import androidx.annotation.StringRes
import app.util.getTranslatedString
import ru.NorneNo.MskTemaki.R

/** The translated text of the string resource [text]. */
private fun DialogBuilder.label(@StringRes text: Int) = getTranslatedString(text).ifEmpty { context.getString(text) }

fun DialogBuilder.positiveButton(text: String, action: () -> Unit) = addButton(text, action = action)

/**
 * The translated string is used; an empty translation falls back to the app's resource string.
 */
fun DialogBuilder.positiveButton(@StringRes text: Int, action: () -> Unit) = addButton(label(text), action = action)

/** An "OK" button. */
fun DialogBuilder.addPositiveButton(action: () -> Unit) = positiveButton(R.string.general_ok, action)

/** A "Cancel" button. */
fun DialogBuilder.addNegativeButton(action: () -> Unit) = positiveButton(R.string.general_cancel, action)

/** The one button of a message: "OK". */
fun DialogBuilder.okButton(action: () -> Unit) = positiveButton(R.string.general_ok, action)

/** A list item. */
fun DialogBuilder.addItem(text: String, action: () -> Unit) {
    // Items carry no tag, unlike buttons.
    items.add(DialogBuilder.Entry(text, null, action))
}

fun DialogBuilder.addButton(text: String, action: () -> Unit) = addButton(text, null, action)

/** A "Close" button, also run when the dialog is cancelled. */
fun DialogBuilder.cross(action: () -> Unit) {
    onClose = action
    // The action runs on the Close button and on cancel; after a second call, cancel runs only the
    // last action, while both Close buttons stay.
    positiveButton(R.string.general_close, action)
}
