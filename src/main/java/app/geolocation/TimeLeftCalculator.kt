/*
 * Splits a remaining time span into days, hours, minutes and seconds, and classifies it by the
 * calendar day on which it ends relative to the start. timeLeftBetween turns two dates into whole
 * seconds and hands off to splitTimeLeft. splitTimeLeft reports everything through a five-argument
 * callback.
 */
package app.geolocation

import com.norneno.domain.utility.NorneNoCalendar
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object TimeLeftCalculator {

    fun timeLeftBetween(
        toDate: Date,
        fromDate: Calendar = NorneNoCalendar.getInstance(),
        action: (Int, Int, Int, Int, Int) -> Unit
    ) {
        val diff = (toDate.time - fromDate.time.time) / 1000
        splitTimeLeft(diff, fromDate, action)
    }

    fun splitTimeLeft(
        diff: Long,
        fromDate: Calendar = NorneNoCalendar.getInstance(),
        action: (Int, Int, Int, Int, Int) -> Unit
    ) {

        val secondsToEndOfDay = secondsToEndOfDay(fromDate)
        // 0 means the span ends before the end of the start day, 1 the next day, 2 the day after,
        // and 3 later; a negative diff gives 0. At 22:00 with diff 10800, secondsToEndOfDay is
        // 7200, so the result is 1.
        val orderType = when {
            diff < secondsToEndOfDay -> 0
            diff in secondsToEndOfDay until secondsToEndOfDay + 86400 -> 1
            diff in (secondsToEndOfDay + 86400) until secondsToEndOfDay + 86400 * 2 -> 2
            else -> 3
        }
        // The arguments are the type, the total days, then the leftover hours, minutes and
        // seconds. For example, 90061 s gives 1, 1, 1, 1.
        action(
            orderType,
            TimeUnit.SECONDS.toDays(diff).toInt(),
            (TimeUnit.SECONDS.toHours(diff) - TimeUnit.DAYS.toHours(
                TimeUnit.SECONDS.toDays(
                    diff
                )
            )).toInt(),
            (TimeUnit.SECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(diff))).toInt(),
            (TimeUnit.SECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(diff))).toInt()
        )
    }

    private fun secondsToEndOfDay(currentTime: Calendar): Long {
        val currentTimeMillis = currentTime.timeInMillis
        // These sets overwrite the caller's Calendar in place, so afterwards fromDate reads
        // 23:59:59.999 of its day.
        currentTime[Calendar.HOUR_OF_DAY] = 23
        currentTime[Calendar.MINUTE] = 59
        currentTime[Calendar.SECOND] = 59
        currentTime[Calendar.MILLISECOND] = 999
        // Rounding turns the final 999 ms into a full second, so at exactly midnight this returns
        // 86400.
        return Math.round((currentTime.timeInMillis - currentTimeMillis).toFloat() / 1000).toLong()
    }
}
