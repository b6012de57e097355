/*
 * Maps aspect-ratio strings to a height-over-width float. Five preset strings map to fixed values
 * in the enum, and any other string goes to parseRatio.
 */
package app.geolocation

import kotlin.collections.listOf

object AspectRatios {

    enum class AspectRatio(val value: Float) {
        DEFAULT_MOBILE_APPS_FLOAT(0.40f),
        DEFAULT_DESKTOP_FLOAT(0.63f),
        ONE_ONE_FLOAT(1.0f),
        FOUR_THREE_FLOAT(0.75f),
        SIXTEEN_NINE_FLOAT(0.56f)
    }

    /**
     * The presets are rounded, so "16:9" gives 0.56 here, while parsing the same text would give
     * 0.5625. In the same way, "30:19" gives 0.63 rather than about 0.633.
     */
    fun getRatio(ratio: String): Float {
        return when (ratio) {
            "5:2" -> AspectRatio.DEFAULT_MOBILE_APPS_FLOAT.value
            "30:19" -> AspectRatio.DEFAULT_DESKTOP_FLOAT.value
            "1:1" -> AspectRatio.ONE_ONE_FLOAT.value
            "4:3" -> AspectRatio.FOUR_THREE_FLOAT.value
            "16:9" -> AspectRatio.SIXTEEN_NINE_FLOAT.value
            else -> parseRatio(ratio)
        }
    }

    /**
     * Lists the preset keys handled by getRatio, in the same order.
     */
    fun getSupportedRatios() = listOf("5:2", "30:19", "1:1", "4:3", "16:9")

    /**
     * Divides height by width, like the named presets: "2:1" gives 0.5. Anything not of the form
     * "a:b" with two numbers falls back to 0.75.
     */
    private fun parseRatio(ratio: String): Float {
        val parts = ratio.split(":")
        if (parts.size == 2) {
            val (width, height) = parts
            if (width.toFloatOrNull() != null && height.toFloatOrNull() != null) {
                return height.toFloat() / width.toFloat()
            }
        }
        return AspectRatio.FOUR_THREE_FLOAT.value
    }

}
