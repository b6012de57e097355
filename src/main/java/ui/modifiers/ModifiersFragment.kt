package ui.modifiers

import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.foods.Food
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class ModifiersFragment : BaseFragment() {
    companion object {
        /**
         * Each overload stores one key, cartItem or food. The other key reads null.
         */
        fun newInstance(cartItem: CartItem) = withArguments(ModifiersFragment(), "cartItem" to cartItem)

        fun newInstance(food: Food) = withArguments(ModifiersFragment(), "food" to food)
    }
}
