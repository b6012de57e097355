/*
 * Builds a rectangle Path in which each of the four corners is either rounded with one shared
 * radius pair or left square.
 */
package app.geolocation

import android.graphics.Path
import android.graphics.RectF

object RoundedRectPathBuilder {

    fun createRoundedPath(
        rectF: RectF,
        radiusX: Float,
        radiusY: Float,
        roundTopRight: Boolean,
        roundTopLeft: Boolean,
        roundBottomLeft: Boolean,
        roundBottomRight: Boolean
    ): Path {
        val path = Path()
        // Negative radii become 0, and each radius is capped at half the matching side. For
        // example, radiusX 30 on a 40-wide rect becomes 20, so opposite corners meet without
        // overlapping.
        val mRadiusX = when {
            radiusX < 0 -> 0f
            else -> radiusX
        }.coerceAtMost((rectF.right - rectF.left) / 2)
        val mRadiusY = when {
            radiusY < 0 -> 0f
            else -> radiusY
        }.coerceAtMost((rectF.bottom - rectF.top) / 2)
        val topLeftRx = if (roundTopLeft) mRadiusX else 0f
        val topLeftRy = if (roundTopLeft) mRadiusY else 0f
        val topRightRx = if (roundTopRight) mRadiusX else 0f
        val topRightRy = if (roundTopRight) mRadiusY else 0f
        val bottomRightRx = if (roundBottomRight) mRadiusX else 0f
        val bottomRightRy = if (roundBottomRight) mRadiusY else 0f
        val bottomLeftRx = if (roundBottomLeft) mRadiusX else 0f
        val bottomLeftRy = if (roundBottomLeft) mRadiusY else 0f
        // addRoundRect expects eight values ordered top-left, top-right, bottom-right,
        // bottom-left, each as an x, y pair. This order differs from the order of the parameters.
        val radiusMatrix = floatArrayOf(
            topLeftRx, topLeftRy,
            topRightRx, topRightRy,
            bottomRightRx, bottomRightRy,
            bottomLeftRx, bottomLeftRy
        )
        path.addRoundRect(rectF, radiusMatrix, Path.Direction.CW)
        return path
    }
}
