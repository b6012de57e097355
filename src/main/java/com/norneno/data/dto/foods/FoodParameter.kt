package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName

/**
 * One size or variant of a food, with its own price, macros and modifier groups.
 */
class FoodParameter : Cloneable {
    @SerializedName("id")
    var parameterId: Int = 0
    var name: String? = null
    var price: Double = 0.0
    @SerializedName("old_price")
    var oldPrice: Double? = null
    @SerializedName("vendor_code")
    var vendorCode: String? = null
    var weight: String? = null
    var calories: String? = null
    var proteins: String? = null
    var fats: String? = null
    var carbohydrates: String? = null
    @SerializedName("modifiers_groups_id")
    var modifiersGroupsId: List<Int>? = null
    @SerializedName("required_modifiers")
    var isRequiredModifiers: Boolean = false
    var categoryModifiers: ArrayList<CategoryModifiers> = ArrayList()
    var itemCount: Int = 1

    /**
     * The price of one item; with [withModifiers], the chosen modifiers' prices are added.
     */
    fun getCalculatedPrice(withModifiers: Boolean): Double {
        // The base price only; itemCount is never applied here.
        if (!withModifiers) return price
        // Price 300 plus cheese at 50 counted 2 gives 300 + 2 * 50 = 400. A modifier counted 0
        // adds nothing. Each modifier's price is looked up for this parameter.
        return price + categoryModifiers.flatMap { it.modifiers.orEmpty() }.filterNotNull()
            .sumOf { it.count * it.getCalculatedPrice(this) }
    }

    /**
     * The parameter's name followed by each chosen modifier, with its count when over one:
     * "30 cm, cheese x2".
     */
    fun getFullDescription(): String {
        val chosen = categoryModifiers.flatMap { it.modifiers.orEmpty() }.filterNotNull().filter { it.count > 0 }
            .map { if (it.count > 1) "${it.name} x${it.count}" else it.name }
        // An empty or null name is left out: no name and one cheese gives "cheese", and nothing
        // chosen gives "".
        return (listOfNotNull(name?.takeIf { it.isNotEmpty() }) + chosen).joinToString(", ")
    }

    /**
     * Groups are cloned, and through them their modifiers, so a copy can change counts on its own.
     */
    public override fun clone(): FoodParameter = (super.clone() as FoodParameter).also { copy ->
        copy.categoryModifiers = ArrayList(categoryModifiers.map { it.clone() })
    }
}
