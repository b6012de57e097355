/*
 * Computes a cart line's total price and its nutrition totals from the food's chosen parameter
 * plus modifiers gathered from every category. Both methods flatten the category modifier lists,
 * skip null entries and weigh each modifier by its own count. They apply food.modifierCount to
 * modifier contributions only when the cart settings turn the multiplier on.
 */
package app.pricing

import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Macros

object PriceCalculator {
    fun calcTotalPrice(food: Food, list : List<CategoryModifiers>?): Double {
        val mult = food.cartSettings?.modifiersMultiplier
        val foodPrice = food.chosenParameter.getCalculatedPrice(false)

        var totalPrice = 0.0

        list?.flatMap {  category -> category.modifiers ?: listOf() }
            ?.filterNotNull()
            ?.forEach {
                // Sums only the per-unit modifier cost here; the food count is applied after the
                // loop.
                totalPrice += it.count * it.getCalculatedPrice(food.chosenParameter)
            }

        // Modifier prices scale with the food count only when the cart's modifier multiplier is on
        totalPrice = (foodPrice * food.modifierCount) +
                    ((if (mult == true) food.modifierCount else 1  ) * totalPrice)

        // For example, price 100, modifierCount 2 and modifiers summing 30 give 200 + 60 = 260
        // with the multiplier on, or 200 + 30 = 230 with it off or unset.
        return totalPrice
    }

    fun calcMacros(food: Food, list: List<CategoryModifiers>?) : Macros {
        val mult = food.cartSettings?.modifiersMultiplier

        var calories = (food.chosenParameter.calories?.toDouble() ?: 0.0) *food.modifierCount
        var protein = (food.chosenParameter.proteins?.toDouble() ?: 0.0) *food.modifierCount
        var fats = (food.chosenParameter.fats?.toDouble() ?: 0.0) *food.modifierCount
        var carbs = (food.chosenParameter.carbohydrates?.toDouble() ?: 0.0) *food.modifierCount
        // m is 1 when the multiplier is false or cart settings are null, so modifier nutrition is
        // then counted once whatever the food count.
        val m = if(mult == true) food.modifierCount else 1

        list?.flatMap {  category-> category.modifiers ?: listOf() }
            ?.filterNotNull()
            ?.forEach {
                // A null nutrient on a modifier adds nothing to that total.
                if (it.calories != null) calories += it.count * it.calories!!.toDouble() * m
                if (it.proteins != null) protein += it.count * it.proteins!!.toDouble() * m
                if (it.fats != null) fats += it.count * it.fats!!.toDouble() * m
                if (it.carbohydrates != null) carbs += it.count * it.carbohydrates!!.toDouble() * m
            }

        // Values are passed as strings in protein, fats, carbs, calories order.
        return Macros().apply { setParams(protein.toString(), fats.toString(), carbs.toString(), calories.toString())  }
    }
}
