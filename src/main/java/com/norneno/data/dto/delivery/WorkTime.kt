package com.norneno.data.dto.delivery

/**
 * Working hours of a branch: seven days, Monday first.
 */
class WorkTime {
    /**
     * Null when the server omits it; index 0 is Monday.
     */
    var days: List<WorkTimeDay>? = null
}
