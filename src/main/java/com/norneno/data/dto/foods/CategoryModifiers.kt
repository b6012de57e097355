/*
 * A modifier group read by Gson, whose clone gives each modifier its own copy.
 */
package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName

/**
 * A group of modifiers, with how many of them may be chosen.
 */
class CategoryModifiers : Cloneable {
    var id: Int = 0
    var name: String? = null
    var modifiers: List<Modifier?>? = null
    @SerializedName("select_type")
    var selectType: SelectType? = null
    @SerializedName("minimum_count")
    var minimumCount: Int = 0
    @SerializedName("maximum_count")
    var maximumCount: Int = 0
    @SerializedName("required")
    var isRequired: Boolean = false

    /**
     * super.clone copies fields shallowly, so the modifiers list is mapped to clones and counts
     * set on the copy stay off the source; null entries stay null.
     */
    public override fun clone(): CategoryModifiers = (super.clone() as CategoryModifiers).also { copy ->
        copy.modifiers = modifiers?.map { it?.clone() }
    }
}
