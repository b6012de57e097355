/*
 * Gives a food category's name as text, with nothing added.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.foods.CategoryFood

internal object ConditionCategoryNameFunction : (CategoryFood) -> CharSequence {
  override fun invoke(it: CategoryFood): CharSequence {
    return it.name
  }
}
