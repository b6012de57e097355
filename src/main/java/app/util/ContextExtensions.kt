/*
 * Reads theme attributes and resources through a context, hides the soft keyboard for a view, and
 * turns string resource ids into translated text.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** The colour the theme gives [attr]. */
fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // An attribute that points at a colour resource is resolved through it; otherwise the raw data
    // is the colour. An attribute that is not found leaves data at 0.
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

fun Context.getDimensionPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Context.getDrawableOrNull(@DrawableRes id: Int): Drawable? =
    try {
        ContextCompat.getDrawable(this, id)
    } catch (e: Exception) {
        // Any failure to load, such as an unknown id, gives null instead of throwing.
        null
    }

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

/** The translated text of this string resource. */
val @receiver:StringRes Int.localized: String
    get() = getTranslatedString(this)
