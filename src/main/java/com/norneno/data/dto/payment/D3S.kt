package com.norneno.data.dto.payment

import com.google.gson.annotations.SerializedName

/**
 * A 3-D Secure step: the page to open and what to post to it.
 */
data class D3S(
    val url: String?,
    @SerializedName("pa_req")
    val paReq: String?,
    val md: String?,
    @SerializedName("term_url")
    val termUrl: String?
)
