package com.norneno.domain.managers

import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.SelectType

object ModifiersManager {
    /**
     * How many modifiers of [category] may be chosen in all: one for ONE_ONE, one of each for
     * ALL_ONE, any number for ALL_MANY; a maximum count above zero caps each.
     */
    fun getMaxModifiersCount(category: CategoryModifiers): Int {
        val bySelect = when (category.selectType) {
            SelectType.ONE_ONE -> 1
            SelectType.ALL_ONE -> category.modifiers.orEmpty().size
            else -> Int.MAX_VALUE
        }
        // For example, ALL_ONE with 4 modifiers and maximumCount 2 gives 2. ALL_MANY with
        // maximumCount 0 gives Int.MAX_VALUE.
        return if (category.maximumCount > 0) minOf(bySelect, category.maximumCount) else bySelect
    }
}
