/*
 * Turns a Date into display text: a day label plus, in the full form, a 24-hour time joined
 * through a translated mask. The day label is the translated "today" string for the current day,
 * day and month for other days in the current year, and day, month and year otherwise. Each
 * formatter and the mask are built on first use with the locale current at that moment and then
 * kept, so a later locale change does not reach them.
 */
package com.norneno.domain.managers

import android.annotation.SuppressLint
import android.text.format.DateUtils
import app.util.getTranslatedString
import com.norneno.domain.utility.NorneNoCalendar
import com.norneno.domain.utility.NorneNoDateFormat
import ru.NorneNo.MskTemaki.R
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day number without a leading zero and the full month name, in the default locale.
 */
private const val DATE_FORMAT = "d MMMM"
private const val DATE_FORMAT_YEAR = "d MMMM yyyy"
/**
 * 24-hour clock with two-digit hours and minutes, so 4:11 pm becomes "16:11".
 */
private const val TIME_FORMAT = "HH:mm"

@SuppressLint("ConstantLocale")
object DateMapper {

    private val dateFormat by lazy {
        NorneNoDateFormat(DATE_FORMAT, Locale.getDefault())
    }
    private val dateYearFormat by lazy {
        NorneNoDateFormat(DATE_FORMAT_YEAR, Locale.getDefault())
    }
    private val timeFormat by lazy {
        NorneNoDateFormat(TIME_FORMAT, Locale.getDefault())
    }
    private val maskFormat by lazy {
        // The mask must accept two string arguments, the day label first and the time second.
        getTranslatedString(R.string.notification_time_format)
    }

    /**
     * Форматирует переданную дату в стандартный формат "24 января, 16:11"
     */
    fun getFormattedDate(date: Date): String {
        val dateNow = NorneNoCalendar.getInstance()
        // Only calendar years are compared, so any date outside the current year, past or future,
        // gets the year added.
        val isOtherYear = dateNow.get(Calendar.YEAR) != NorneNoCalendar.getInstance().apply { time = date }.get(Calendar.YEAR)

        val dateText = when {
            // The today check runs first, so today's date never shows a day-month or year label.
            DateUtils.isToday(date.time) -> getTranslatedString(R.string.general_today)
            isOtherYear -> dateYearFormat.format(date)
            else -> dateFormat.format(date)
        }

        val time = timeFormat.format(date)

        // String.format without a locale uses the default one here.
        return String.format(maskFormat, dateText, time)
    }

    /**
     * Возвращает дату в формате "24 января"
     */
    fun getFormattedDateShort(date: Date): String {
        val dateNow = NorneNoCalendar.getInstance()
        val isOtherYear = dateNow.get(Calendar.YEAR) != NorneNoCalendar.getInstance().apply { time = date }.get(Calendar.YEAR)

        return when {
            DateUtils.isToday(date.time) -> getTranslatedString(R.string.general_today)
            isOtherYear -> dateYearFormat.format(date)
            else -> dateFormat.format(date)
        }
    }

    /**
     * Форматирует переданную дату в стандартный формат "16:11"
     */
    fun getFormattedTime(date: Date): String {
        return timeFormat.format(date)
    }

}
