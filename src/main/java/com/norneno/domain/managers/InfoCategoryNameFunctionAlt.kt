/*
 * Maps a food category to its name, returned as is.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.foods.CategoryFood

internal object InfoCategoryNameFunctionAlt : (CategoryFood) -> CharSequence {
  override fun invoke(it: CategoryFood): CharSequence {
    return it.name
  }
}
