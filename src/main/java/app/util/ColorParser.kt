package app.util

import android.content.Context
import android.graphics.Color

/**
 * Парсинг строкового hex-цвета (без `#`) через [Color.parseColor], с fallback на [AppSettingsNavigator.getColor].
 */
object ColorParser {
	/** @param current строка hex-цвета без `#` (например `FF0000`), или null/пустая — используется [default]. */
	fun parseColorOrDefault(current: String?, context: Context, default: Int): Int {
		// A null or empty string falls back to the default color without parsing.
		if (current.isNullOrEmpty()) return AppSettingsNavigator.getColor(context, default)
		return try {
			// The "#" is prepended here, so the input must not contain one. Invalid strings throw
			// and go to the fallback.
			Color.parseColor("#$current")
		} catch (handled: Exception) {
			AppSettingsNavigator.getColor(context, default)
		}
	}
}
