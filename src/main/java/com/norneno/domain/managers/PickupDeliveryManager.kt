package com.norneno.domain.managers

import com.norneno.data.dto.delivery.TimePeriod
import com.norneno.data.dto.delivery.WorkTimeDay
import com.norneno.data.dto.settings.getMaximumTimeDays
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.utility.CalendarUtils
import com.norneno.domain.utility.NorneNoCalendar
import com.norneno.domain.utility.TimeUtils
import java.util.Calendar

object PickupDeliveryManager {

    private fun isDayContinuation(calendar: Calendar, period: TimePeriod): Boolean {
        // Gets the index of the previous day, wrapping -1 around to 6, which is the last entry of
        // the seven-day week.
        var index = DeliveryManager.getCalendarIndex(calendar) - 1
        if (index == -1) index = 6
        val previousDay = LocationPref.baseBranch()?.workTime?.days?.get(index)?.periods
        // A period that starts at "00:00" continues the previous day only when that day has a
        // period ending at "23:59".
        return previousDay?.any { it.endString == "23:59" } == true && period.beginString == "00:00"
    }

    /**
     * Получить самую дальнюю дату с учетом пределов предзаказа
     */
    private fun preorderMaximumDate(currentDate: Calendar = NorneNoCalendar.getInstance()): Calendar {
        // With no preorder settings, days is 0 and the maximum equals the current moment.
        val days = SettingsPref.regionalSettings?.preOrderSettings?.getMaximumTimeDays(LocationPref.isPickup) ?: 0L
        return NorneNoCalendar.getInstance().apply {
            // Adds whole days as fixed milliseconds. For example, with days = 2 the result is now
            // + 2 × MILLI_SECONDS_IN_DAY, and clock shifts between the days are ignored.
            timeInMillis = currentDate.timeInMillis + MILLI_SECONDS_IN_DAY * days
        }
    }

    /**
     * Получить самую ближнюю дату с учетом пределов предзаказа
     */
    private fun preorderMinimumDate(currentDate: Calendar = NorneNoCalendar.getInstance()): Calendar {
        val minutes = minimumTimeGlobal()
        return NorneNoCalendar.getInstance().apply {
            timeInMillis = currentDate.timeInMillis + MILLI_SECONDS_IN_MINUTE * minutes
        }
    }

    /**
     * получить рабочие промежутки для календаря, или полдня, или весь день
     */
    fun getTimeWork(calendar: Calendar): WorkTimeDay {
        val times = DeliveryManager.getWorkTimeDay(calendar, LocationPref.baseBranch()?.workTime)
        val newTime = WorkTimeDay.empty()
        for (period in times.periods) {
            // Day-off periods produce no entry, so the returned WorkTimeDay can be empty.
            if (!period.isDayOff()) {
                //сдвиг текущего времени на предоставление заказа
                val minimumTimeOfPreorder = preorderMinimumDate()
                val isNotDayContinuation = !isDayContinuation(calendar, period)

                val begin: String =
                    // в сегодняшнем дне  если не превшышает текущее время
                    if (CalendarUtils.isSameDay(calendar, minimumTimeOfPreorder)
                        && period.isCurrentTimeBetweenTimePeriod(minimumTimeOfPreorder, isNotDayContinuation)) {
                        // When the preorder minimum falls inside this period today, the begin time
                        // is rounded up through multipleOf5Or10 instead of using the period start.
                        val calendarBegin = TimeUtils.multipleOf5Or10(minimumTimeOfPreorder)
                        TimeUtils.setTime(calendarBegin)
                    } else {
                        //в любом другом случае это начало периода
                        val minutesPreorder = minimumTimeLocal()
                        // Minutes are converted to milliseconds. For example, 30 minutes becomes
                        // 1,800,000 ms added to period.begin.
                        var timeOnBegin = period.begin + minutesPreorder * MILLI_SECONDS_IN_MINUTE

                        // если начало периода - продолжение дня, то начать с начала периода
                        if (!isNotDayContinuation) {
                            // A period continued from the previous day already counts as open, so
                            // no preparation offset is added.
                            timeOnBegin = period.begin
                        }
                        TimeUtils.setCalendar(NorneNoCalendar.getClearInstance(timeOnBegin))
                    }

                // от максимального времени предзаказа
                val maximumTimeOfPreorder = preorderMaximumDate()
                // в сегодняшнем дне и не превышает  максимальное время
                val end: String = if (CalendarUtils.isSameDay(calendar, maximumTimeOfPreorder)
                    && period.isCurrentTimeBetweenTimePeriod(maximumTimeOfPreorder, true)
                ) {
                    // The true argument selects the end-side rounding used for the upper limit.
                    val calendarEnd = TimeUtils.multipleOf5Or10(maximumTimeOfPreorder, true)
                    TimeUtils.setTime(calendarEnd)
                } else {
                    //в любом другом случае это конец периода
                    period.endString
                }

                // Each period is stored as the text "begin - end", for example "10:30 - 22:00".
                newTime.addItem(TimePeriod("$begin - $end"))
            }
        }

        return newTime
    }

    /**
     * Получить минимальное время предзаказа из настроек, иначе минимальное время для локации
     */
    fun minimumTimeGlobal(): Int {
        val minimumMinutes = PickupManager.getMinimumMinutes()
        val minimumMinutesDelivery = DeliveryManager.minimumMinutes
        return when {
            // Only a positive setting overrides the location value; null or 0 falls through to
            // minimumTimeLocal().
            LocationPref.isPickup && minimumMinutes != null && minimumMinutes > 0 -> minimumMinutes
            !LocationPref.isPickup && minimumMinutesDelivery != null && minimumMinutesDelivery > 0 -> minimumMinutesDelivery
            else -> minimumTimeLocal()
        }
    }

    /**
     * Получить минимальное время приготовления (самовывоз) или доставки для выбранной локации
     */
    fun minimumTimeLocal(): Int {
        return if (LocationPref.isPickup) {
            PickupManager.getPreparationTime()
        } else {
            DeliveryManager.getTimeDelivery()
        }
    }

}
