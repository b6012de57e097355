package com.norneno.domain.managers

import com.norneno.data.dto.BaseBranch
import com.norneno.data.dto.delivery.WorkTime
import com.norneno.data.dto.delivery.WorkTimeDay
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.utility.NorneNoCalendar
import java.util.Calendar

/**
 * Working hours of the chosen branches, and the delivery time limits.
 */
object DeliveryManager {
    /** The server's minimum minutes before a delivery preorder, when set. */
    val minimumMinutes: Int?
        get() = SettingsPref.regionalSettings?.preOrderSettings?.timeLimits?.deliveryLimit?.minimumMinutes

    /** The index of [calendar]'s day in a week of working days that starts on Monday. */
    fun getCalendarIndex(calendar: Calendar): Int = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7

    /**
     * The index comes from getCalendarIndex. For example, Monday (DAY_OF_WEEK 2) gives (2+5)%7 = 0
     * and Sunday (1) gives 6. A null work time or a days list too short for the index gives
     * WorkTimeDay.empty().
     */
    fun getWorkTimeDay(calendar: Calendar, workTime: WorkTime?): WorkTimeDay =
        workTime?.days?.getOrNull(getCalendarIndex(calendar)) ?: WorkTimeDay.empty()

    /** Whether the chosen district (or, without one, any district of the city) works now. */
    fun isDistrictWork(): Boolean {
        // With neither a district nor a city chosen the list is empty, and the result is false.
        val districts = LocationPref.district?.let { listOf(it) } ?: LocationPref.city?.districts.orEmpty()
        return districts.any { isWorkNow(it) }
    }

    /** Whether the chosen pickup point (or, without one, any of the city) works now. */
    fun isPickupWork(): Boolean {
        val points = LocationPref.pickup?.let { listOf(it) } ?: LocationPref.getPickupAddresses().orEmpty()
        return points.any { isWorkNow(it) }
    }

    /** Minutes a delivery takes. */
    fun getTimeDelivery(): Int = SettingsPref.regionalSettings?.deliveryTime ?: 0

    /**
     * Uses the server-corrected clock, so a wrong device clock does not change the answer.
     */
    private fun isWorkNow(branch: BaseBranch): Boolean {
        val now = NorneNoCalendar.getInstance()
        return getWorkTimeDay(now, branch.workTime).periods.any { it.isCurrentTimeBetweenTimePeriod(now, true) }
    }
}
