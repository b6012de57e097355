/*
 * Builds the JSON request body for auth calls from an AuthDto. Only non-null fields are added, so
 * absent values are left out of the body instead of being sent as JSON null.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.Gender
import com.norneno.data.dto.PhoneInfo
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.pref.LocationPref
import com.google.gson.JsonObject
import com.google.gson.Gson
import java.util.Locale

object AuthManager {
    fun mapJson(authDto: AuthDto): JsonObject {
        val map = JsonObject()
        if (authDto.phone != null)
            // The phone is wrapped together with the format id from LocationPref and serialized by
            // Gson as a nested object, not a plain string.
            map.add("phone", Gson().toJsonTree(PhoneInfo(LocationPref.phoneFormatId, authDto.phone)))
        if (authDto.name != null)
            map.addProperty("name", authDto.name)
        if (authDto.gender != null)
            // The enum constant's name is lower-cased with Locale.US, so the output does not
            // depend on the device locale's casing rules.
            map.addProperty("gender", authDto.gender.name.lowercase(Locale.US))
        if (authDto.birthday != null)
            map.addProperty("date_of_birth", (authDto.birthday))
        if (authDto.captcha != null)
            map.addProperty("captcha", authDto.captcha)
        if (authDto.code != null)
            map.addProperty("security_code", authDto.code)
        if (authDto.referralCode != null)
            map.addProperty("referral_code", authDto.referralCode)
        if (authDto.requestId != null)
            map.addProperty("request_id", authDto.requestId)
        return map
    }
}
