/*
 * A menu item read by Gson that also acts as an expandable-list child keyed by its id. The
 * parameter in use is found by position, with fallbacks. clone copies the parameters deeply, so
 * changes to a copy's parameters and modifiers leave the source alone.
 */
package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName
import expandable.ExpandableChild

/**
 * A menu item. Its parameters are its sizes or variants; [chosenParameterPosition] picks the one
 * in use.
 */
class Food : Cloneable, ExpandableChild<CategoryFood, CategoryFood, Food> {
    var id: Int = 0
    var name: String? = null
    var description: String? = null
    var image: String? = null
    @SerializedName("category_id")
    var categoryId: Int = 0
    var parameters: List<FoodParameter>? = null
    @SerializedName("labels")
    var labelsId: List<String>? = null
    @SerializedName("published")
    var isPublished: Boolean = true
    @SerializedName("cart_settings")
    var cartSettings: CartSettings? = null
    /**
     * Gson skips this field both ways; the JSON carries only the ids in labelsId.
     */
    @Transient
    var labels: ArrayList<Label> = ArrayList()
    var index: Int = 0
    var chosenParameterPosition: Int = 0
    var modifierCount: Int = 1
    var isFavorite: Boolean = false

    /**
     * Falls back to the first parameter when the position is out of range, and to a new empty
     * FoodParameter when there are none; position 3 of two parameters gives the first.
     */
    val chosenParameter: FoodParameter
        get() = parameters.orEmpty().getOrElse(chosenParameterPosition) { parameters.orEmpty().firstOrNull() ?: FoodParameter() }

    override fun getUniqueParameter(): Int = id

    /**
     * The parameters become full clones, while labels gets a new list that holds the same Label
     * objects.
     */
    public override fun clone(): Food = (super.clone() as Food).also { copy ->
        copy.parameters = parameters?.map { it.clone() }
        copy.labels = ArrayList(labels)
    }

    class CartSettings {
        @SerializedName("modifiers_multiplier")
        var modifiersMultiplier: Boolean? = null
    }
}
