package com.norneno.data.dto.pickup

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.delivery.TimePeriod

/**
 * Pickup rules of a point: the minimum order and preparation time, and the other values that
 * apply on [otherMinOrderAmountDays] within their periods.
 */
class PickupSettings {
    @SerializedName("min_order_amount")
    var minOrderAmount: Double? = null
    @SerializedName("other_minimum_order_amount_enabled")
    var isOtherMinimumOrderAmountEnabled: Boolean? = null
    @SerializedName("other_min_order_amount")
    var otherMinOrderAmount: Double? = null
    @SerializedName("other_min_order_amount_days")
    var otherMinOrderAmountDays: List<Int>? = null
    /**
     * Each period is read through TimePeriod.Adapter from text such as "10:00 - 18:00".
     */
    @SerializedName("other_minimum_order_amount_periods")
    var otherMinimumOrderAmountPeriods: List<TimePeriod>? = null
    /**
     * Defaults to 0 when absent, while the amounts above stay null.
     */
    @SerializedName("preparation_time")
    var preparationTime: Int = 0
    @SerializedName("other_preparation_time_enabled")
    var isOtherPreparationTimeEnabled: Boolean? = null
    @SerializedName("other_preparation_time")
    var otherPreparationTime: Int = 0
    /**
     * Defaults to empty, unlike the nullable otherMinimumOrderAmountPeriods.
     */
    @SerializedName("other_preparation_time_periods")
    var otherPreparationTimePeriods: List<TimePeriod> = emptyList()
}
