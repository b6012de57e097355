/*
 * Client profile exchanged as JSON; every field is optional, and only the birth date uses a
 * different JSON name.
 */
package com.norneno.data.dto

import com.google.gson.annotations.SerializedName

data class Client(
    val id: String? = null,
    val name: String? = null,
    val phone: PhoneInfo? = null,
    val email: String? = null,
    @SerializedName("date_of_birth")
    val dateOfBirth: String? = null,
    val gender: Gender? = null,
    val bonuses: Double? = null
)
