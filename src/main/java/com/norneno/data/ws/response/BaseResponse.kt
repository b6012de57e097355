package com.norneno.data.ws.response

/**
 * What every server answer holds: its [data], or an [error] when the request failed. [isCache] is
 * set when the answer comes from the stored copy of an earlier one.
 */
open class BaseResponse<T> {
    var data: T? = null
    var error: ErrorData? = null
    /**
     * Transient, so Gson neither writes nor reads it and the cache flag never reaches storage.
     */
    @Transient
    var isCache: Boolean = false

    val isError: Boolean
        get() = error != null

    class ErrorData(
        val code: Int = 0,
        val message: String? = null
    )
}
