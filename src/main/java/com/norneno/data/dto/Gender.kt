package com.norneno.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Sent and read in lower case, as the commands write it.
 */
enum class Gender {
    /**
     * Without these names Gson would read and write the upper-case constant names.
     */
    @SerializedName("male")
    MALE,

    @SerializedName("female")
    FEMALE
}
