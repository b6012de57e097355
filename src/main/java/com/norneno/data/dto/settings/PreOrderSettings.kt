package com.norneno.data.dto.settings

import com.google.gson.annotations.SerializedName

/**
 * Preorders: [mode] is "disabled", "always" (every order is a preorder), "only_work" (preorders
 * only while the place works) or "any"; [maximumDays] limits how far ahead, for delivery and
 * pickup.
 */
class PreOrderSettings {
    var mode: String? = null
    @SerializedName("maximum_days")
    var maximumDays: Long? = null
    @SerializedName("maximum_days_pickup")
    var maximumDaysPickup: Long? = null
    @SerializedName("time_limits")
    var timeLimits: TimeLimits? = null

    class TimeLimits {
        @SerializedName("pickup_limit")
        var pickupLimit: Limit? = null
        @SerializedName("delivery_limit")
        var deliveryLimit: Limit? = null
    }

    class Limit {
        @SerializedName("minimum_minutes")
        var minimumMinutes: Int? = null
    }
}

/**
 * Null settings or a null mode count as disabled; any mode not listed counts as enabled.
 */
fun PreOrderSettings?.isEnable(): Boolean = this != null && mode != null && mode != "disabled"

fun PreOrderSettings?.isAlways(): Boolean = this?.mode == "always"

fun PreOrderSettings?.isOnlyWork(): Boolean = this?.mode == "only_work"

/** How many days ahead a preorder may be placed, for pickup or for delivery. */
fun PreOrderSettings.getMaximumTimeDays(isPickup: Boolean): Long =
    (if (isPickup) maximumDaysPickup ?: maximumDays else maximumDays) ?: 0L
