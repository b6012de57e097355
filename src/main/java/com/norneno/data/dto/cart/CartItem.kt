package com.norneno.data.dto.cart

import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.data.dto.foods.Modifier

/**
 * One line of the basket: a food with its chosen parameter and modifiers, and how many of it.
 * A free item belongs to the special offer [offerId].
 */
class CartItem(
    var food: Food,
    var chosenParameter: FoodParameter,
    var count: Int = 1
) : Cloneable {
    var isFreeItem: Boolean = false
    var offerId: String? = null
    /**
     * Set when the object is built; clone copies it, so a copy keeps the creation time of the
     * original.
     */
    var timestampCreate: Long = System.currentTimeMillis()

    val name: String
        get() = food.name.orEmpty()

    val parameterId: Int
        get() = chosenParameter.parameterId

    /** The chosen modifiers, those with a count. */
    val modifiers: List<Modifier>
        get() = chosenParameter.categoryModifiers.flatMap { it.modifiers.orEmpty() }.filterNotNull().filter { it.count > 0 }

    /**
     * A hash of what the item is: its parameter and chosen modifiers, and, when asked, its offer
     * and whether it is free. Two lines with the same hash are the same item.
     */
    fun hashWithOfferId(withOfferId: Boolean, withFreeItem: Boolean): Int {
        // Modifiers are sorted by id, so their order does not change the hash. Parameter 5 with
        // modifier id 3 counted 2 gives 31 * (31 * 5 + 3) + 2 = 4900. Int arithmetic wraps on
        // overflow.
        var result = parameterId
        modifiers.sortedBy { it.id }.forEach { result = 31 * (31 * result + it.id) + it.count }
        if (withOfferId) result = 31 * result + (offerId?.hashCode() ?: 0)
        // Boolean.hashCode is 1231 for true and 1237 for false.
        if (withFreeItem) result = 31 * result + isFreeItem.hashCode()
        return result
    }

    public override fun clone(): CartItem {
        val foodCopy = food.clone()
        // -1 when the chosen parameter is not in the food's list; getOrNull then gives null and
        // the parameter is cloned on its own.
        val position = food.parameters.orEmpty().indexOfFirst { it.parameterId == chosenParameter.parameterId }
        // The copy points into the copied food's parameters, so changing its modifiers leaves the
        // original item alone.
        return CartItem(foodCopy, foodCopy.parameters?.getOrNull(position) ?: chosenParameter.clone(), count).also {
            it.isFreeItem = isFreeItem
            it.offerId = offerId
            it.timestampCreate = timestampCreate
        }
    }

    override fun toString(): String = "CartItem(${food.id}, $parameterId, $count)"
}
