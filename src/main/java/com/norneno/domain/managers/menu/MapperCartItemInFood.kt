package com.norneno.domain.managers.menu

import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.foods.CategoryFood

object MapperCartItemInFood {
    /**
     * Shows the basket in the menu: each food of [categories] that is in the basket gets the
     * parameter chosen there.
     */
    fun savingCategories(categories: List<CategoryFood>, items: List<CartItem>) {
        categories.flatMap { it.foods }.forEach { food ->
            val item = items.lastOrNull { it.food.id == food.id && !it.isFreeItem } ?: return@forEach
            val position = food.parameters.orEmpty().indexOfFirst { it.parameterId == item.parameterId }
            // A parameter missing from the food leaves the current choice unchanged.
            if (position >= 0) food.chosenParameterPosition = position
        }
    }
}
