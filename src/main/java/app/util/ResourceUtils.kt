package app.util

import android.os.Build
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import app.navigation.Router
import com.norneno.domain.App
import com.norneno.domain.managers.TranslateStringManager

/**
 * Returns a dimension in pixels which associated with the given resource [id].
 */
internal fun getDimensionPixelSize(@DimenRes id: Int): Int =
    App.instance.resources.getDimensionPixelSize(id)

/**
 * Retrieve a integer associated with a particular resource [id].
 */
internal fun getIntegerRes(@IntegerRes id: Int): Int =
    App.instance.resources.getInteger(id)

/**
 * Translated String from a [quantity]-dependent collection of strings.
 * If a format argument is required - you can provide [formatArgs].
 */
fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any): String =
    TranslateStringManager.getTranslatedQuantityString(resId, quantity, *formatArgs)

/**
 * Translated String from the [stringResId].
 */
fun getTranslatedString(@StringRes stringResId: Int): String {
    return TranslateStringManager.getTranslateString(stringResId)
}

fun getTranslatedStringByName(name: String, useStringsXml: Boolean = true): String {
    return TranslateStringManager.getTranslateString(name, useStringsXml)
}

fun getRouter(): Router = App.instance.router

/**
 * True when running under Robolectric.
 */
fun isRobolectric(): Boolean {
    // Both fields must equal "robolectric"; a null field is treated as empty so the check is false
    // on a device.
    val device = Build.DEVICE ?: ""
    val product = Build.PRODUCT ?: ""
    return device == "robolectric" && product == "robolectric"
}
