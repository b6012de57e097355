package com.norneno.data.dto

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.delivery.WorkTime

/**
 * What a delivery district and a pickup point share: the branch that serves them and its working
 * hours.
 */
open class BaseBranch {
    /**
     * Both fields are null when the server omits them; subclasses inherit these JSON names.
     */
    @SerializedName("branch_id")
    var branchId: String? = null
    @SerializedName("work_time")
    var workTime: WorkTime? = null
}
