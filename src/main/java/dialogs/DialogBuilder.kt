package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Collects what a dialog shows: a title, a message, list items and buttons. Each item and button
 * closes the dialog and runs its action.
 */
class DialogBuilder(val context: Context) {
    var title: String? = null
    var message: String? = null
    var cancelable: Boolean = true
    /**
     * Items are laid out before buttons, each list in the order of adding.
     */
    internal val items = ArrayList<Entry>()
    internal val buttons = ArrayList<Entry>()
    internal var onClose: (() -> Unit)? = null

    class Entry(val text: String, val tag: String?, val action: () -> Unit)

    fun addButton(text: String, tag: String? = null, action: () -> Unit) {
        buttons.add(Entry(text, tag, action))
    }

    /** The layout of the entries, each closing [dialog] before its action. */
    fun createContent(dialog: () -> Dialog?, extra: View? = null): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            message?.let { addView(TextView(context).apply { text = it }) }
            extra?.let { addView(it) }
            (items + buttons).forEach { entry ->
                addView(Button(context).apply {
                    text = entry.text
                    tag = entry.tag
                    setOnClickListener {
                        // The dialog closes before the action runs, so a dialog the action opens
                        // is not closed with this one.
                        dialog()?.dismiss()
                        entry.action()
                    }
                })
            }
        }

    fun show(): Dialog {
        // Null while the content is built; the click listeners read it only on click, after
        // create() has assigned it.
        var dialog: Dialog? = null
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(createContent({ dialog }))
            .setCancelable(cancelable)
            .setOnCancelListener { onClose?.invoke() }
            .create()
        dialog.show()
        return dialog
    }
}
