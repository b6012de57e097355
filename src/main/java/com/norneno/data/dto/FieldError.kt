package com.norneno.data.dto

/**
 * A server error about one field of a form.
 */
data class FieldError(
    val field: String?,
    val message: String?
)
