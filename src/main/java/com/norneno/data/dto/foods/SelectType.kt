package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName

/**
 * How the modifiers of a group are chosen: one of them once (ONE_ONE), each of them at most once
 * (ALL_ONE), or each of them any number of times (ALL_MANY).
 */
enum class SelectType {
    /**
     * An unlisted select_type reads as null, which matches none of these.
     */
    @SerializedName("one_one")
    ONE_ONE,

    @SerializedName("all_one")
    ALL_ONE,

    @SerializedName("all_many")
    ALL_MANY
}
