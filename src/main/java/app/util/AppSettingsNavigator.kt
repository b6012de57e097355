package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.geolocation.ToolbarThemes

object AppSettingsNavigator {
    /**
     * The display height in pixels, taken from the resources' display metrics.
     */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** The colour icons are tinted with: the app's accent. */
    fun getTintColor(context: Context): Int = ToolbarThemes.getAccentColor(context)
}

/** Opens this app's page of the system settings. */
fun openAppSettings(context: Context) {
    // NEW_TASK lets this start from a context that is not an activity.
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
