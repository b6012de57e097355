package com.norneno.data.dto.message

data class MessageSettings(
    val title: String?,
    val text: String?
)
