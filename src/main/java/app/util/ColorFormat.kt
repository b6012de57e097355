package app.util

/**
 * Цвет как hex-строка: [Int] (ARGB) и строка вида `#RRGGBB` (без alfa).
 */
object ColorFormat {
	/**
	 * The mask drops alpha: 0xFF00FF00 gives "#00FF00".
	 */
	fun toHexColor(color: Int): String = "#%06X".format(0xFFFFFF and color)
}
