package com.norneno.data.dto.delivery

/**
 * The working periods of one day.
 */
class WorkTimeDay(var periods: ArrayList<TimePeriod> = ArrayList()) {

    fun addItem(period: TimePeriod) {
        periods.add(period)
    }

    companion object {
        /**
         * Each call returns a new day with no periods.
         */
        fun empty() = WorkTimeDay()
    }
}
