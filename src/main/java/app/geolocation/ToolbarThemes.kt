/*
 * Derives toolbar styling from the current theme and the saved accent color. getToolbarTheme maps
 * the theme's toolbar color attribute to a ToolbarTheme, and getBackgroundColor turns that into a
 * fixed ARGB value. The accent color is computed once and kept in shared object state until
 * resetCache is called. A change to SettingsPref.colorAccent therefore needs a reset before it
 * takes effect.
 */
package app.geolocation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.util.AppSettingsNavigator
import app.util.getColorFromAttr
import com.norneno.data.pref.SettingsPref
import ru.NorneNo.MskTemaki.R

object ToolbarThemes {
    private var cachedAccentColor: Int = 0

    fun resetCache() {
        cachedAccentColor = 0
    }

    fun getToolbarTheme(context: Context): ToolbarTheme {
        val color = context.getColorFromAttr(R.attr.colorToolbar)
        // Matching is by exact color value; any toolbar color other than these three counts as
        // BRIGHT.
        return when (color) {
            ContextCompat.getColor(context, R.color.white) -> ToolbarTheme.LIGHT
            ContextCompat.getColor(context, R.color.dark_blue) -> ToolbarTheme.BLUE
            ContextCompat.getColor(context, R.color.dark_primary) -> ToolbarTheme.DARK
            else -> ToolbarTheme.BRIGHT
        }
    }

    fun getAccentColor(context: Context): Int {
        // A value of 0 means nothing is cached yet. The saved value has no leading #, so FF5722 is
        // parsed as #FF5722.
        if (cachedAccentColor == 0) {
            // Falls back to the default accent when the saved color can't be parsed.
            cachedAccentColor = try {
                Color.parseColor("#${SettingsPref.colorAccent}")
            } catch (e: Exception) {
                AppSettingsNavigator.getColor(context, R.color.main_color)
            }
        }
        return cachedAccentColor
    }

    fun tintDrawable(context: Context, resId: Int): Drawable? {
        return ContextCompat.getDrawable(context, resId).apply {
            DrawableTinter.tintDrawable(this, AppSettingsNavigator.getTintColor(context), DrawableTinter.TintMode.SRC_IN)
        }
    }

    fun getBackgroundColor(context: Context): Int {
        return when (getToolbarTheme(context)) {
            ToolbarTheme.LIGHT -> Color.argb(255, 246, 246, 246)
            ToolbarTheme.BLUE -> Color.argb(255, 44, 46, 64)
            ToolbarTheme.DARK -> Color.argb(255, 40, 40, 40)
            // BRIGHT uses alpha 102 of 255, about 40 percent opaque, over the same light grey as
            // LIGHT.
            ToolbarTheme.BRIGHT -> Color.argb(102, 246, 246, 246)
        }
    }

    enum class ToolbarTheme {
        LIGHT,
        BLUE,
        DARK,
        BRIGHT
    }
}
