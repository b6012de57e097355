/*
 * Adds a clone of every item selected in the view to the special offer manager's basket.
 */
package com.norneno.domain.managers

import views.ItemSelectionView

internal class AddSelectedItemsAction(
  private val view: ItemSelectionView,
  private val manager: SpecialOfferManager
) : () -> Unit {
  override fun invoke() {
    for (item in view.selectedItems) {
      manager.basket.addItem(item.clone())
    }
  }
}
