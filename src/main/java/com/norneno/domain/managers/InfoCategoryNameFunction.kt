/*
 * Yields a food category's name as a character sequence, unchanged.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.foods.CategoryFood

internal object InfoCategoryNameFunction : (CategoryFood) -> CharSequence {
  override fun invoke(it: CategoryFood): CharSequence {
    return it.name
  }
}
