/*
 * Rebuilds cart items from a past order against the current branch menu, and checks modifier
 * selections on existing cart items. getFoodsFromCartOrder passes each order line through
 * getFoodFromCartOrderItem, updateEqualItem and findEqualItem. Along that path the line is matched
 * to a menu Food, its modifiers are found again in the branch modifier groups, group limits are
 * checked, and the counts are written onto a clone. A line that fails is dropped, and its names go
 * into the caller's namesNotAdded list, which is the only state these methods share.
 */
package com.norneno.domain.managers.menu

import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.foods.SelectType
import com.norneno.data.dto.history.CartOrder
import com.norneno.data.dto.history.CartOrderItem
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.managers.ModifiersManager
import app.util.CollectionUtils

object FoodBasketManager {

    /**
     * A null list means the caller does not collect rejected names; otherwise the item name (empty
     * string when null) goes in first, then every modifier name it carried.
     */
    private fun fillItemForNotAdded(item: CartOrderItem, namesNotAdded: ArrayList<String>?) {
        namesNotAdded ?: return
        namesNotAdded.add(item.name ?: "")
        item.modifiers?.forEach { modifier -> namesNotAdded.add(modifier.name) }
    }

    /**
     * Scans foods in menu order and stops at the first matching parameter. The match is cloned and
     * given the response modifiers when it has no modifier categories yet. It also gets that
     * parameter's index as its position and the ordered count. Returns null when the menu is empty
     * or nothing matches.
     */
    private fun findEqualItem(loopItem: CartOrderItem, response: BranchDataResponse): Food? {
        var findItem: Food? = null
        val items = response.getItems() ?: return null
        if (!CollectionUtils.isEmpty(items)) {
            for (item in items) {
                for ((index, foodParameter) in item.parameters.orEmpty().withIndex()) {
                    // Because && binds tighter than ||, an id match alone is enough; vendor codes
                    // count only when both are non-empty and equal.
                    if (foodParameter.parameterId == loopItem.id ||
                        foodParameter.vendorCode.isNullOrEmpty().not() && loopItem.vendorCode.isNullOrEmpty().not()
                        && foodParameter.vendorCode == loopItem.vendorCode
                    ) {
                        findItem = item.clone()
                        if (CollectionUtils.isEmpty(findItem!!.chosenParameter.categoryModifiers)) {
                            response.modifiers?.let { MapperModifiersInFood().map(findItem!!, it) }
                        }
                        findItem!!.chosenParameterPosition = index
                        findItem?.chosenParameter?.itemCount = loopItem.count
                        break
                    }
                }
                if (findItem != null) {
                    break
                }
            }
        }
        return findItem
    }

    private fun getFoodFromCartOrderItem(
        item: CartOrderItem,
        namesNotAdded: ArrayList<String>?,
        response: BranchDataResponse
    ): CartItem? {
        // Null means updateEqualItem rejected the line and already recorded its names.
        val updateEqualItem = updateEqualItem(item, namesNotAdded, response)
        updateEqualItem ?: return null
        return CartItem(updateEqualItem, updateEqualItem.chosenParameter, item.count)
    }

    /**
     * Copies the count of the first order modifier that sameWithModifier matches; without a match
     * the count is left unchanged.
     */
    private fun setCountInModifier(modifiersFromOrder: List<Modifier>, itemModifierFromCategory: Modifier) {
        modifiersFromOrder.find { it.sameWithModifier(itemModifierFromCategory) }?.let {
            itemModifierFromCategory.itemCount = it.count
        }
    }

    private fun setModifiersFromCartOrder(
        modifiersFromOrder: List<Modifier>?,
        foodParameter: FoodParameter
    ) {
        // A null order list leaves the parameter untouched; otherwise every non-null modifier of
        // every category gets its matching order count.
        modifiersFromOrder ?: return
        var modifiersFromParameter = ArrayList<Modifier?>()
        foodParameter.categoryModifiers.forEach {
            modifiersFromParameter.addAll(it.modifiers.orEmpty())
        }
        modifiersFromParameter.filterNotNull().forEach {
            setCountInModifier(modifiersFromOrder, it)
        }
    }

    /**
     * Rejects the line and records its names when the food is missing or unpublished. It also
     * rejects when the food needs modifiers and none were ordered, when an ordered modifier is not
     * found in an allowed group, or when a group or required-category rule fails.
     */
    private fun updateEqualItem(
        loopItem: CartOrderItem, namesNotAdded: ArrayList<String>?,
        response: BranchDataResponse
    ): Food? {
        val equalItem = findEqualItem(loopItem, response)?.clone()
        //Если позиция найдена и опубликована
        return if (equalItem?.isPublished == true) {
            val modifiers = loopItem.modifiers
            //Если есть модификаторы или они не обязательны
            if (!modifiers.isNullOrEmpty() || !equalItem.chosenParameter.isRequiredModifiers) {
                if (modifiers.isNullOrEmpty()) {
                    equalItem
                } else if (response.modifiers?.isNullOrEmpty() == true) {
                    fillItemForNotAdded(loopItem, namesNotAdded)
                    null
                } else {
                    val pairModifiers = ArrayList<Pair<Modifier, Int>>()
                    // Each ordered modifier must match by id a response modifier in a group listed
                    // in the parameter's modifiersGroupsId; the first hit is cloned, given the
                    // ordered count and paired with its group id.
                    modifiers.filterNotNull().forEach { modifier ->
                        var findedModifier: Modifier? = null
                        for (category in response.modifiers.orEmpty()) {
                            for (modifierResponce in category.modifiers.orEmpty()) {
                                if (modifierResponce != null && modifier.id == modifierResponce.id &&
                                    //Проверяет принадлежит ли модификатор к группе нужного параметра этой позиции
                                    equalItem.chosenParameter.modifiersGroupsId.orEmpty().contains(category.id)
                                ) {
                                    findedModifier = modifierResponce.clone()
                                    findedModifier!!.itemCount = modifier.count
                                    pairModifiers.add(Pair(findedModifier!!, category.id))
                                    break
                                }
                            }
                            if (findedModifier != null) {
                                break
                            }
                        }
                        if (findedModifier == null) {
                            fillItemForNotAdded(loopItem, namesNotAdded)
                            // Since forEach is inline, this returns from updateEqualItem itself,
                            // so one unknown modifier rejects the whole line.
                            return null
                        }
                    }
                    // True means a group rule was broken and the item must be rejected.
                    var arePairsIncorrect = false
                    // Sums the paired counts per group. The flag is set in these cases: an ALL_ONE
                    // group has a count above 1 or more items than it has modifiers; a ONE_ONE
                    // group totals over 1; the total is under a positive minimum; a required group
                    // totals 0; or the total passes a positive maximum. For example, maximumCount
                    // 2 with a total of 3 lies in 1..2 and fails, while maximumCount 0 is never in
                    // the range.
                    equalItem.chosenParameter.modifiersGroupsId.orEmpty().forEach { groupId->
                            response.modifiers.orEmpty().filter { it.id == groupId }.forEach { category ->
                            //Проверка разрешено ли добавлять в корзину больше одного одинакового модификатора из группы
                            //если оно разрешено, то false
                            val totalAmount = pairModifiers
                                .filter { it.second == groupId }
                                .sumOf {
                                    if (it.first.count > 1 && category.selectType == SelectType.ALL_ONE) {
                                        arePairsIncorrect = true
                                    }
                                    it.first.count
                                }
                            if (totalAmount > 1 && category.selectType == SelectType.ONE_ONE ||
                                category.selectType == SelectType.ALL_ONE && totalAmount > category.modifiers.orEmpty().size ||
                                category.minimumCount > 0 && totalAmount < category.minimumCount ||
                                category.maximumCount in 1..(totalAmount - 1) || (category.isRequired && totalAmount <= 0)
                            ) {
                                arePairsIncorrect = true
                                // These labelled returns only end the current lambda pass, so
                                // later groups are still visited, and nothing resets a true flag.
                                return@forEach
                            }
                        }
                        if (arePairsIncorrect) {
                            return@forEach
                        }
                    }
                    if (arePairsIncorrect) {
                        fillItemForNotAdded(loopItem, namesNotAdded)
                        null
                    } else {
                        //пробежка по списку модификаторов рецепта
                        equalItem.chosenParameter.categoryModifiers.forEach {category->
                            var hasSelected = false
                            category.modifiers?.forEach { modifier ->
                                val count =
                                    pairModifiers.find { it.second == category.id && (it.first.name == modifier?.name || modifier != null && it.first.id == modifier.id) }?.first?.count
                                        ?: 0
                                modifier?.itemCount = count
                                if (count > 0) {
                                    hasSelected = true
                                }
                            }
                            if (category.isRequired && !hasSelected) {
                                fillItemForNotAdded(loopItem, namesNotAdded)
                                return null
                            }
                        }
                        equalItem
                    }
                }
            } else {
                fillItemForNotAdded(loopItem, namesNotAdded)
                null
            }
        } else {
            fillItemForNotAdded(loopItem, namesNotAdded)
            null
        }
    }

    /**
     * Equal exactly when hashWithOfferId(false, false) gives the same value for both items.
     */
    fun compareItems(cart: CartItem, actualCartItem: CartItem): Boolean {
        if (cart.hashWithOfferId(false, false) != actualCartItem.hashWithOfferId(
                false,
                false
            )
        ) {
            return false
        }
        return true
    }

    /**
     * Returns the first food from getItems(withPublished) that has a parameter with the item's
     * parameterId, or null.
     */
    fun getFoodFromCartItem(
        item: CartItem?,
        response: BranchDataResponse?,
        withPublished: Boolean
    ): Food? {
        item ?: return null
        response ?: return null
        response.getItems(withPublished)?.forEach { food ->
            food.parameters?.forEach {
                if (it.parameterId == item.parameterId) {
                    return food
                }
            }
        }
        return null
    }

    /**
     * Keeps the order's line sequence; rejected lines are skipped without stopping the loop.
     */
    fun getFoodsFromCartOrder(
        cartOrder: CartOrder,
        namesNotAdded: ArrayList<String>?,
        response: BranchDataResponse
    ): List<CartItem> {
        val items = ArrayList<CartItem>()
        cartOrder
            .items
            .forEach {
                val item = getFoodFromCartOrderItem(it, namesNotAdded, response)
                item ?: return@forEach
                items.add(item)
            }
        return items
    }

    /**
     * Returns true at the first category that breaks its rules, using as the total the counts of
     * cart modifiers matched by sameWithModifier. Categories with minimum and maximum both 0, and
     * optional ones with nothing selected, are skipped. For example, an optional category with
     * minimumCount 2 and one selection fails.
     */
    fun isModifiersCountInvalid(
        foodParameter: FoodParameter,
        cartItemModifiers: List<Modifier>?
    ): Boolean {
        foodParameter.categoryModifiers.forEach { categoryModifier ->
            val totalSelectedModifiers = categoryModifier.modifiers?.sumOf { parameterModifier ->
                cartItemModifiers?.find { it.sameWithModifier(parameterModifier) }?.count ?: 0
            } ?: 0
            val maxModifiers = ModifiersManager.getMaxModifiersCount(categoryModifier)
            if ((categoryModifier.minimumCount == 0 && categoryModifier.maximumCount == 0) ||
                (!categoryModifier.isRequired && totalSelectedModifiers == 0)
            ) return@forEach

            if ((categoryModifier.isRequired && totalSelectedModifiers == 0) ||
                maxModifiers < totalSelectedModifiers ||
                categoryModifier.minimumCount > totalSelectedModifiers
            )
                return true
        }
        return false
    }

    fun updateCartItemFood(
        cart: CartItem,
        food: Food,
        parametersCount: Int,
        response: BranchDataResponse
    ): CartItem? {
        // Mutates the given food: response modifiers are mapped in, then each positive count from
        // the cart's chosen parameter is copied onto the modifier with the same category and
        // modifier id. With null response modifiers the food is used as is.
        val mapper = MapperModifiersInFood()
        response.modifiers?.let {
            mapper.map(food, it, mapper.getGroupModifier((it)))
            cart.chosenParameter.categoryModifiers
                .forEach { category ->
                    category.modifiers
                        ?.filterNotNull()
                        ?.forEach { modifier ->
                            if (modifier.count > 0) {
                                food.chosenParameter.categoryModifiers
                                    .find { it.id == category.id }
                                    ?.modifiers
                                    ?.find { it?.id == modifier.id }?.itemCount = modifier.count
                            }
                        }
                }
        }
        // Uses parametersCount as the count and keeps the old item's free flag, offer id and
        // creation timestamp.
        val item = CartItem(
            food,
            food.chosenParameter,
            parametersCount
        )
        item.isFreeItem = cart.isFreeItem
        item.offerId = cart.offerId
        item.timestampCreate = cart.timestampCreate
        return item
    }
}
