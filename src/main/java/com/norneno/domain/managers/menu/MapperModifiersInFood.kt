package com.norneno.domain.managers.menu

import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food

/**
 * Gives each parameter of a food copies of the modifier groups its modifiersGroupsId names.
 */
class MapperModifiersInFood {
    /**
     * When two groups share an id, the later one is kept.
     */
    fun getGroupModifier(groups: List<CategoryModifiers>): Map<Int, CategoryModifiers> = groups.associateBy { it.id }

    /**
     * Pass byId when mapping many foods, so the map is built once. Unknown group ids are skipped,
     * and each parameter gets its own clones.
     */
    fun map(food: Food, groups: List<CategoryModifiers>, byId: Map<Int, CategoryModifiers> = getGroupModifier(groups)) {
        food.parameters?.forEach { parameter ->
            parameter.categoryModifiers = ArrayList(parameter.modifiersGroupsId.orEmpty().mapNotNull { byId[it]?.clone() })
        }
    }
}
