/*
 * Rounds and formats money and bonus amounts using the precision, rounding mode, currency and cost
 * template from LocationPref. toBigDecimal is the shared rounding step behind roundDouble,
 * roundToDouble, roundDown and formatDecimal. formatCost and formatCostCurrencyFirst put the
 * number into the template's p placeholder and the currency into c.
 */
package app.util

import com.norneno.data.pref.LocationPref
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Денежный формат и округление.
 */
object MoneyFormat {
	private const val DECIMAL_PRECISION_LIMIT = 2
	private val EPSILON = 0.00001f.toDouble()

	fun roundToCents(value: Double): Double = (value * 100.0).roundToInt() / 100.0

	/**
	 * Округление вниз. При точности в 2 знака значение, уже округлённое до сотых,
	 * возвращается без изменений.
	 */
	fun roundDown(value: Double, precision: Int = LocationPref.bonusesRound): Double {
		if (precision == DECIMAL_PRECISION_LIMIT && value == roundToCents(value)) {
			return value
		}
		return roundDouble(value, precision, RoundingMode.FLOOR)
	}

	/**
	 * Always rounds down at the default roundPrecision, so 9.999 at precision 2 shows as 9.99
	 * followed by the bonus currency.
	 */
	fun formatBonus(value: Double): String = formatDecimal(value, mode = RoundingMode.FLOOR) + " " + LocationPref.bonusCurrency

	/** Цена по `costFormat`: `p` заменяется числом (если оно целое — без дробной части), `c` — валютой. */
	fun formatPrice(value: Double): String {
		val currency = LocationPref.currency
		val costFormat = LocationPref.costFormat
		val number = if (value.toInt().toDouble() == value) value.toInt().toString() else formatNumber(value)
		return costFormat.replace("p", number).replace("c", currency)
	}

	/**
	 * Unlike formatPrice, the number is rounded and keeps a dot instead of a comma, so 3.456 at
	 * precision 2 with HALF_UP gives 3.46.
	 */
	fun formatCost(value: Double, precision: Int = LocationPref.roundPrecision, trimZeros: Boolean = true): String {
		val currency = LocationPref.currency
		return LocationPref.costFormat
			.replace("p", formatDecimal(value, precision, trimZeros))
			.replace("c", currency)
	}

	fun formatIntCost(value: Int): String {
		val number = "%d".format(value)
		val currency = LocationPref.currency
		return LocationPref.costFormat.replace("p", number).replace("c", currency)
	}

	fun formatCostCurrencyFirst(value: Double): String {
		val currency = LocationPref.currency
		return LocationPref.costFormat
			.replace("c", currency)
			.replace("p", formatDecimalExact(value))
	}

	fun roundDouble(value: Double, precision: Int = LocationPref.roundPrecision, mode: RoundingMode = LocationPref.roundMode): Double =
		if (precision == 0 && mode != RoundingMode.CEILING) {
			// At precision 0 every mode except CEILING takes the floor, so 2.7 under HALF_UP gives
			// 2.0. CEILING goes through BigDecimal and gives 3.0.
			floor(value)
		} else {
			toBigDecimal(value, precision, mode).toDouble()
		}

	fun roundToDouble(value: Double, precision: Int = LocationPref.roundPrecision, mode: RoundingMode = LocationPref.roundMode): Double =
		toBigDecimal(value, precision, mode).toDouble()

	fun formatDecimal(
		value: Double,
		precision: Int = LocationPref.roundPrecision,
		trimZeros: Boolean = true,
		mode: RoundingMode = LocationPref.roundMode,
	): String {
		// This shortcut truncates toward zero, so -2.7 prints as -2, while roundDouble floors the
		// same value to -3.0.
		if (precision == 0 && mode != RoundingMode.CEILING) {
			return value.toInt().toString()
		}

		var rounded = toBigDecimal(value, precision, mode)
		if (trimZeros) {
			rounded = rounded.stripTrailingZeros()
		}
		// toPlainString keeps stripped values out of exponent form: 100.00 stripped is 1E+2 but
		// prints as 100.
		return rounded.toPlainString()
	}

	fun toBigDecimal(value: Double, precision: Int, mode: RoundingMode): BigDecimal {
		// Precision above 2 is capped at 2, so 1.23456 at precision 4 with HALF_UP becomes 1.23. A
		// negative precision rounds to the left of the decimal point.
		val selectedPrecision = if (precision > DECIMAL_PRECISION_LIMIT) DECIMAL_PRECISION_LIMIT else precision
		return BigDecimal.valueOf(value).setScale(selectedPrecision, mode)
	}

	fun formatDecimalExact(
		value: Double,
		precision: Int = LocationPref.roundPrecision,
		trimZeros: Boolean = true,
		mode: RoundingMode = LocationPref.roundMode,
	): String {
		if (precision == 0 && mode != RoundingMode.CEILING) {
			return value.toInt().toString()
		}

		// Outside the precision-0 shortcut nothing is rounded, so 3.14159 prints as 3.14159
		// whatever precision or mode is passed.
		var rounded = java.math.BigDecimal(value.toString())
		if (trimZeros) {
			rounded = rounded.stripTrailingZeros()
		}
		return rounded.toPlainString()
	}

	fun formatNumber(value: Double): String {
		if (value.toInt().toDouble() == value) {
			return value.toInt().toString()
		}

		return value.toString().replace('.', ',')
	}

	/**
	 * Both the distance to the floor and the distance to the nearest integer are checked, so
	 * 2.999999 and 3.000001 both count as whole.
	 */
	fun isWhole(value: Double): Boolean = abs(value - floor(value)) < EPSILON || abs(value - value.roundToInt()) < EPSILON

	fun isEqual(value: Double, other: Double): Boolean = abs(value - other) < EPSILON

	fun isZero(value: Double): Boolean = abs(value) < EPSILON
}
