/*
 * An immutable label read by Gson, with text_color mapped to textColor.
 */
package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName

data class Label(
    val id: Int,
    val name: String?,
    val color: String?,
    @SerializedName("text_color")
    val textColor: String?
)
