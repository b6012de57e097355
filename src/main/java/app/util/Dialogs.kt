/*
 * Builds and shows dialogs through DialogBuilder. Every variant ends in showTitledDialog, and
 * resource messages pass through text first. showSingleTimeDialog tracks its dialog in a
 * file-level field shared by all callers.
 */
package app.util

import android.app.Dialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dialogs.DialogBuilder
import dialogs.okButton
import ru.NorneNo.MskTemaki.R

/**
 * Set while a single-time dialog is open, and cleared by that dialog's dismiss listener.
 */
private var singleTimeDialog: Dialog? = null

/**
 * An empty translation falls back to the app's own string resource.
 */
private fun Context.text(@StringRes id: Int): String = getTranslatedString(id).ifEmpty { getString(id) }

/** Shows a dialog with [title] and [message], built by [block]. */
fun showTitledDialog(context: Context, title: String?, message: String?, cancelable: Boolean, block: DialogBuilder.() -> Unit): Dialog =
    DialogBuilder(context).apply {
        this.title = title
        this.message = message
        this.cancelable = cancelable
        // The block runs last, so anything it sets overrides title, message and cancelable.
        block()
    }.show()

/**
 * On the JVM this compiles to the same signature as the top-level showTitledDialog, so it needs
 * its own name.
 */
@JvmName("showTitledDialogOn")
fun Context.showTitledDialog(title: String?, message: String?, cancelable: Boolean, block: DialogBuilder.() -> Unit) =
    showTitledDialog(this, title, message, cancelable, block)

fun Context.showMessageDialog(message: String, block: DialogBuilder.() -> Unit) = showTitledDialog(this, null, message, true, block)

fun Fragment.showMessageDialog(message: String, block: DialogBuilder.() -> Unit) = requireContext().showMessageDialog(message, block)

fun Context.showDialog(message: String, block: DialogBuilder.() -> Unit) = showMessageDialog(message, block)

/**
 * It is renamed for the same reason, since it compiles to the same signature as the three-argument
 * showDialog below.
 */
@JvmName("showDialogOn")
fun Context.showDialog(@StringRes message: Int, block: DialogBuilder.() -> Unit) = showMessageDialog(text(message), block)

fun showDialog(context: Context, @StringRes message: Int, block: DialogBuilder.() -> Unit) = context.showDialog(message, block)

fun showTextDialog(context: Context, message: String, cancelable: Boolean, block: DialogBuilder.() -> Unit) =
    showTitledDialog(context, null, message, cancelable, block)

fun showAlertDialog(context: Context, @StringRes message: Int, cancelable: Boolean, block: DialogBuilder.() -> Unit) =
    showTextDialog(context, context.text(message), cancelable, block)

/** A dialog titled "Error". */
fun Context.showErrorDialog(@StringRes message: Int, block: DialogBuilder.() -> Unit) =
    showTitledDialog(this, text(R.string.error_title), text(message), true, block)

/** The dialog that says the place does not take orders now. */
fun Context.showDefaultDialog() = showDialog(R.string.error_shop_closed) { okButton { } }

/**
 * A dialog shown only while no other dialog of this kind is showing. It closes with its activity,
 * and the reference to it is cleared when it closes.
 */
fun Context.showSingleTimeDialog(@StringRes message: Int? = null, block: DialogBuilder.() -> Unit): Dialog? {
    // While the earlier single-time dialog is still showing, nothing is shown and null is
    // returned.
    if (singleTimeDialog?.isShowing == true) return null
    return showTitledDialog(this, null, message?.let { text(it) }, true, block).also { dialog ->
        singleTimeDialog = dialog
        // The identity check stops a late dismiss of an older dialog from clearing the field that
        // now holds a newer one.
        dialog.setOnDismissListener { if (singleTimeDialog === dialog) singleTimeDialog = null }
        (this as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        })
    }
}
