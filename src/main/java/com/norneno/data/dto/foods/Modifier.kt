package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName

/**
 * A modifier of a food (an extra sauce, say). Its price may differ per food parameter:
 * [parametersPrices] maps a parameter id to the price there.
 */
class Modifier : Cloneable {
    var id: Int = 0
    var name: String = ""
    var price: Double = 0.0
    @SerializedName("parameters_prices")
    var parametersPrices: Map<String, Double>? = null
    @SerializedName("vendor_code")
    var vendorCode: String? = null
    var calories: String? = null
    var proteins: String? = null
    var fats: String? = null
    var carbohydrates: String? = null
    @SerializedName("count")
    var itemCount: Int = 0

    /**
     * A read-only view of itemCount, which Gson fills from "count".
     */
    val count: Int
        get() = itemCount

    /** The price of this modifier on [parameter]'s food, or its own price. */
    fun getCalculatedPrice(parameter: FoodParameter?): Double =
        parameter?.let { parametersPrices?.get(it.parameterId.toString()) } ?: price

    /** The same modifier: same id, or, without ids, the same name. */
    fun sameWithModifier(other: Modifier?): Boolean {
        other ?: return false
        // Id 0 counts as unset. Ids are compared only when both are set, otherwise names, so two
        // modifiers without ids and with equal names match.
        return if (id != 0 && other.id != 0) id == other.id else name == other.name
    }

    /**
     * Shallow: the copy shares the parametersPrices map.
     */
    public override fun clone(): Modifier = (super.clone() as Modifier)
}
