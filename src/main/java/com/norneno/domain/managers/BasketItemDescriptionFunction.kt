/*
 * Labels a cart item as its name, " - ", then its chosen parameter's full description.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.cart.CartItem

internal object BasketItemDescriptionFunction : (CartItem) -> CharSequence {
  override fun invoke(it: CartItem): CharSequence {
    return it.name + " - " + it.chosenParameter.getFullDescription()
  }
}
