package com.norneno.domain.utility

import com.norneno.data.dto.delivery.TimePeriod
import java.util.Calendar
import java.util.Locale

object TimeUtils {
    /** Whether the server's time of day falls in one of [periods]. */
    fun containsCurrentTimeInPeriods(periods: List<TimePeriod>): Boolean {
        val now = NorneNoCalendar.getInstance()
        return periods.any { it.isCurrentTimeBetweenTimePeriod(now, true) }
    }

    /**
     * A copy of [calendar] with its minutes rounded to a multiple of 5: up, or down with
     * [roundDown]; seconds are dropped.
     */
    fun multipleOf5Or10(calendar: Calendar, roundDown: Boolean = false): Calendar {
        // Works on a clone, so the caller's calendar is left unchanged.
        val result = calendar.clone() as Calendar
        result.set(Calendar.SECOND, 0)
        result.set(Calendar.MILLISECOND, 0)
        val rest = result.get(Calendar.MINUTE) % 5
        // add() carries into the hour and the day: 12:58 rounded up gives 13:00, and 12:07 gives
        // 12:10, or 12:05 rounded down.
        if (rest != 0) result.add(Calendar.MINUTE, if (roundDown) -rest else 5 - rest)
        return result
    }

    /** The time of day of [calendar] as "HH:mm". */
    fun setTime(calendar: Calendar): String =
        String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))

    /** The time of day of a calendar made by NorneNoCalendar.getClearInstance, as "HH:mm". */
    fun setCalendar(calendar: Calendar): String = setTime(calendar)
}
