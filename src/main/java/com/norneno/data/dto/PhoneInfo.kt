package com.norneno.data.dto

import com.google.gson.annotations.SerializedName

/**
 * A phone number with the id of the country format it is written in.
 */
data class PhoneInfo(
    @SerializedName("format_id")
    val formatId: String?,
    val number: String?
)
