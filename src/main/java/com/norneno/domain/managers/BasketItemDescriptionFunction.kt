package com.norneno.domain.managers

import com.norneno.data.dto.cart.CartItem

internal object BasketItemDescriptionFunction : (CartItem) -> CharSequence {
  override fun invoke(it: CartItem): CharSequence {
    val thatItem = it
    // Produces "name - description" using the chosen parameter's full description.
    return thatItem.name + " - " + thatItem.chosenParameter.getFullDescription()
  }
}
