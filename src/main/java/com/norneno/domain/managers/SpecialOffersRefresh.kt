/*
 * Merges basket promo offers into the branch list, filters them, updates the basket's offer state,
 * then hands the filtered list to a listener.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.specialOffers.SpecialOffer

internal class SpecialOffersRefresh(
  private val branchDataOffers: MutableList<SpecialOffer>,
  private val manager: SpecialOfferManager,
  private val listenerKey: String
) : () -> Unit {
  override fun invoke() {
    branchDataOffers.addAll(manager.basket.getPromoOffers(false))
    // offers for which no reason against them is reported
    val filtered =
      branchDataOffers.filter { manager.isSpecialOfferWork(it) == null }
    manager.basket.autoOffers = filtered.filter { it.isAutomatic }
    manager.validatePromoOffers()
    manager.basket.checkBasketForFreeItemsValid(manager.context, manager)
    manager.basket.updateFreeItemOffersWithItemsInBasket(manager, filtered)
    // Removing first means the listener under this key runs at most once; if none is registered,
    // nothing is called.
    manager.listeners.remove(listenerKey)?.invoke(filtered)
  }
}
