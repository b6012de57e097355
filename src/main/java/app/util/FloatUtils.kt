/*
 * Float helpers that round to hundredths, build a price from the location cost template, convert
 * dp to pixels and compare values within a fixed tolerance.
 */
package app.util

import android.content.res.Resources
import android.util.TypedValue
import com.norneno.data.pref.LocationPref
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Вспомогательные функции для [Float]: форматирование цен, конвертация единиц, сравнение.
 */
object FloatUtils {
	fun roundToCents(value: Float): Float = ((value * 100.0).roundToInt() / 100.0).toFloat()

	fun formatPrice(value: Float): String {
		val currency = LocationPref.currency
		val costFormat = LocationPref.costFormat
		// Whole values drop the fraction, so 12.0f gives "12", while 12.5f goes through
		// formatNumber and becomes "12,5".
		val number = if (value.toInt().toFloat() == value) value.toInt().toString() else formatNumber(value)
		return costFormat.replace("p", number).replace("c", currency)
	}

	fun dpToPx(value: Float, resources: Resources): Int =
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

	fun formatNumber(value: Float): String {
		if (value.toInt().toFloat() == value) {
			return value.toInt().toString()
		}

		return value.toString().replace('.', ',')
	}

	/**
	 * The tolerance is absolute, so it does not scale with the size of the values.
	 */
	fun isEqual(value: Float, other: Float): Boolean = abs(value - other) < 0.00001f
}
