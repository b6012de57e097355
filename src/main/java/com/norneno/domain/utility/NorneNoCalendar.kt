package com.norneno.domain.utility

import com.norneno.domain.managers.TimeManager
import java.util.Calendar

/**
 * Calendars on the server's clock: the device time corrected by the difference TimeManager
 * measured.
 */
object NorneNoCalendar {
    fun getInstance(): Calendar = Calendar.getInstance().apply {
        // timeDifference is in milliseconds and is added as it stands.
        timeInMillis = System.currentTimeMillis() + TimeManager.timeDifference
    }

    /** A calendar at [millis] after the start of a day, with no date of its own. */
    fun getClearInstance(millis: Long): Calendar = Calendar.getInstance().apply {
        // clear() resets every field, so only [millis] remains. For example, 32 400 000 ms gives
        // 09:00.
        clear()
        add(Calendar.MILLISECOND, millis.toInt())
    }
}
