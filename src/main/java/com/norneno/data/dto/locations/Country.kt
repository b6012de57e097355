/*
 * Gson maps the server's snake_case keys onto these fields. The nullable settings stay null when
 * absent, and LocationPref supplies their defaults.
 */
package com.norneno.data.dto.locations

import com.google.gson.annotations.SerializedName

/**
 * A country with its cities and the money and phone settings that apply there.
 */
class Country {
    var id: Int = 0
    var name: String? = null
    var zone: String? = null
    @SerializedName("cities")
    var cityList: List<City>? = null
    var currency: String? = null
    @SerializedName("cost_format")
    var costFormat: String? = null
    /**
     * The number of decimal places for prices; LocationPref uses 2 when this is null.
     */
    @SerializedName("round_precision")
    var roundPrecision: Int? = null
    @SerializedName("bonus_currency")
    var bonusCurrency: String? = null
    @SerializedName("bonuses_round")
    var bonusesRound: Int? = null
    @SerializedName("phone_format_id")
    var phoneFormatId: String? = null
    /**
     * Read from the key phone_mask; LocationPref treats null as false.
     */
    @SerializedName("phone_mask")
    var isEnablePhoneMask: Boolean? = null
}
