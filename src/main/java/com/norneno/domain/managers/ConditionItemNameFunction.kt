/*
 * Returns a cart item's name as text, with no extra details.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.cart.CartItem

internal object ConditionItemNameFunction : (CartItem) -> CharSequence {
  override fun invoke(it: CartItem): CharSequence {
    return it.name
  }
}
