package com.norneno.data.dto.auth

import com.norneno.data.dto.Gender

/**
 * What a sign-in or registration sends.
 */
data class AuthDto(
    val phone: String? = null,
    val name: String? = null,
    val gender: Gender? = null,
    val birthday: String? = null,
    val captcha: String? = null,
    val code: String? = null,
    val referralCode: String? = null,
    val requestId: String? = null,
    val methods: Methods? = null
) {
    /** The ways to get the code (sms, call, telegram) and the one in use. */
    data class Methods(
        val current: String?,
        val available: List<String>?
    )
}
