/*
 * Tints a drawable with a colour filter in one of three Porter-Duff blend modes.
 */
package app.geolocation

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object DrawableTinter {
    enum class TintMode(val mode: PorterDuff.Mode) {
        SRC_IN(PorterDuff.Mode.SRC_IN),
        SRC_ATOP(PorterDuff.Mode.SRC_ATOP),
        MULTIPLY(PorterDuff.Mode.MULTIPLY)
    }

    fun tintDrawable(drawable: Drawable?, color: Int, mode: TintMode) {
        // mutate keeps the filter from reaching other drawables that share this one's state, and a
        // null drawable is skipped.
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, mode.mode)
    }
}
