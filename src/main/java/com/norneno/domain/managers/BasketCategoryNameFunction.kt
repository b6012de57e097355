/*
 * Returns a food category's name unchanged, as a character sequence.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.foods.CategoryFood

internal object BasketCategoryNameFunction : (CategoryFood) -> CharSequence {
  override fun invoke(it: CategoryFood): CharSequence {
    return it.name
  }
}
