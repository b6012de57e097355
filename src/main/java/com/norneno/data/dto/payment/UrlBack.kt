/*
 * A Gson-read pair of URLs under the keys success and fail.
 */
package com.norneno.data.dto.payment

import com.google.gson.annotations.SerializedName

data class UrlBack(
    @SerializedName("success")
    val success: String?,
    @SerializedName("fail")
    val fail: String?
)
