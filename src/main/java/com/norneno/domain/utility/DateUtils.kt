/*
 * Parses server birthday dates into a Calendar and converts weekdays between Calendar numbering
 * and a Monday-first 1..7 scale.
 */
package com.norneno.domain.utility

import com.crashlytics.CrashlyticsManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val RUSSIAN_SUNDAY = 7

object DateUtils {
    fun formatBirthdayServerData(dateString: String?): Calendar {
        if (dateString == null) {
            return Calendar.getInstance()
        }
        // A null input, a parse failure or a null parse result all fall back to the current time,
        // and only exceptions are logged.
        return try {
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.time = simpleDateFormat.parse(dateString) ?: Date()

            return calendar
        } catch (e: Exception) {
            CrashlyticsManager.logThrowable(e)
            return Calendar.getInstance()
        }
    }

    fun getConvertToRussianWeekDays(calendar: Calendar): Int {
        val tempDay = calendar[Calendar.DAY_OF_WEEK]
        // SUNDAY (1) maps to 7 and every other day shifts down by one, so MONDAY (2) becomes 1.
        return if (tempDay == Calendar.SUNDAY) RUSSIAN_SUNDAY else tempDay - 1
    }

    /**
     * Inverse of getConvertToRussianWeekDays: day 1 sets MONDAY (2), while day 7 becomes 8, which
     * is past SATURDAY, so it wraps to SUNDAY (1).
     */
    fun setDayToCalendar(calendar: Calendar, day: Int) {
        val tempDay = day + 1
        calendar[Calendar.DAY_OF_WEEK] = if (tempDay <= Calendar.SATURDAY) tempDay else 1
    }
}
