/*
 * Kinds of bonus change, which Gson maps to the lower-case names in their annotations; an unlisted
 * name is read as null.
 */
package com.norneno.data.dto.bonuses

import com.google.gson.annotations.SerializedName

enum class BonusType {
    @SerializedName("birthday")
    BIRTHDAY,

    @SerializedName("order")
    ORDER,

    @SerializedName("feedback")
    FEEDBACK,

    @SerializedName("promo_code")
    PROMO_CODE,

    @SerializedName("registration")
    REGISTRATION,

    @SerializedName("gift")
    GIFT,

    @SerializedName("other")
    OTHER
}
