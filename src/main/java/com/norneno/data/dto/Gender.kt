package com.norneno.data.dto

enum class Gender {
    MALE,
    FEMALE
}
