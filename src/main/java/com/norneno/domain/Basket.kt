package com.norneno.domain

import android.content.Context
import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.data.dto.specialOffers.SpecialOfferError
import com.norneno.data.pref.BasketPref
import com.norneno.domain.managers.SpecialOfferManager

/**
 * The basket: its items, the automatic offers that apply, the promo offers the client entered,
 * and the offers whose free items are still to be chosen. It is kept in BasketPref.
 */
class Basket {
    private val items = ArrayList<CartItem>()
    private val promoOffers = ArrayList<SpecialOffer>()

    var autoOffers: List<SpecialOffer> = emptyList()
        set(value) {
            field = value
            // Every assignment saves the whole basket, the one made while loading in init
            // included.
            save()
        }

    var freeItemOffersWithoutItemsInBasket: List<SpecialOffer> = emptyList()
        private set

    /** Whether the client pays part of the order with bonuses. */
    var useBonuses: Boolean = false

    /**
     * The item and promo lists are copied, so the cache doesn't follow later changes to them; the
     * items themselves are shared.
     */
    val basketCache: BasketCache
        get() = BasketCache(ArrayList(items), autoOffers, ArrayList(promoOffers), freeItemOffersWithoutItemsInBasket)

    init {
        BasketPref.getBasketItems()?.let { cache ->
            items.addAll(cache.items.orEmpty())
            promoOffers.addAll(cache.promoSpecialOffers.orEmpty())
            freeItemOffersWithoutItemsInBasket = cache.freeItemOffersWithoutItemsInBasket.orEmpty()
            // Assigned last because its setter saves: earlier, it would store an empty list of
            // free-item offers over the loaded one.
            autoOffers = cache.autoSpecialOffers.orEmpty()
        }
    }

    /**
     * A copy: changing it leaves the basket as is, though the items are shared.
     */
    fun getItems(): List<CartItem> = ArrayList(items)

    /** Adds [item]; the same item (same parameter, modifiers and offer) only counts up. */
    fun addItem(item: CartItem) {
        // A match adds the count to the held entry and drops [item]: adding 2 of an item held as 1
        // leaves one entry of 3.
        val same = items.find { it.hashWithOfferId(true, true) == item.hashWithOfferId(true, true) }
        if (same != null) same.count += item.count else items.add(item)
        save()
    }

    fun clear() {
        items.clear()
        promoOffers.clear()
        autoOffers = emptyList()
        freeItemOffersWithoutItemsInBasket = emptyList()
        // Needed though the autoOffers setter already saved, as that save came before the
        // free-item offers were cleared.
        save()
    }

    /** The promo offers entered; with [onlyWorking], those whose online checks found no error. */
    fun getPromoOffers(onlyWorking: Boolean): List<SpecialOffer> =
        promoOffers.filter { !onlyWorking || (it.onlineOfferError ?: SpecialOfferError.NONE) == SpecialOfferError.NONE }

    fun removePromoOffer(offer: SpecialOffer) {
        // Matches by id, so every entry with that id goes, not just the one passed.
        promoOffers.removeAll { it.id == offer.id }
        save()
    }

    /**
     * Drops the free items whose offer no longer applies (or is gone), and tells the client when
     * it did.
     */
    fun checkBasketForFreeItemsValid(context: Context, manager: SpecialOfferManager) {
        val offers = autoOffers + promoOffers
        // A free item stays only if an offer with its offerId exists and isSpecialOfferWork
        // returns null for that offer.
        val invalid = items.filter { item ->
            item.isFreeItem && offers.none { it.id == item.offerId && manager.isSpecialOfferWork(it) == null }
        }
        // Nothing is saved or shown when every free item is still backed by an offer.
        if (invalid.isEmpty()) return
        items.removeAll(invalid)
        save()
        manager.showFreeItemsRemoved(context, invalid)
    }

    /** Keeps the offers of [offers] that give free items none of which is in the basket yet. */
    fun updateFreeItemOffersWithItemsInBasket(manager: SpecialOfferManager, offers: List<SpecialOffer>) {
        // Offers with no free items to give are left out, and so are those whose free item is
        // already in the basket.
        freeItemOffersWithoutItemsInBasket = offers.filter { offer ->
            !offer.ids?.action?.itemsCart.isNullOrEmpty() && items.none { it.isFreeItem && it.offerId == offer.id }
        }
        // Saved though only this list changed, since it is part of the stored basket.
        save()
    }

    private fun save() {
        // Writes the whole basket on every change; init reads it back.
        BasketPref.setBasketItems(this)
    }
}
