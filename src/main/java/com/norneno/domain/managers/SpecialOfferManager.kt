package com.norneno.domain.managers

import android.content.Context
import app.util.getTranslatedString
import app.util.showDialog
import dialogs.okButton
import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.data.dto.specialOffers.SpecialOfferError
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.Basket
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.exception.specialOffer.OfferAuthorizedThrowable
import com.norneno.domain.exception.specialOffer.OfferCategoriesInBasketThrowable
import com.norneno.domain.exception.specialOffer.OfferDateWorkThrowable
import com.norneno.domain.exception.specialOffer.OfferDayWorkThrowable
import com.norneno.domain.exception.specialOffer.OfferDeliveryThrowable
import com.norneno.domain.exception.specialOffer.OfferItemsInBasketThrowable
import com.norneno.domain.exception.specialOffer.OfferPickupThrowable
import com.norneno.domain.exception.specialOffer.OfferSumThrowable
import com.norneno.domain.exception.specialOffer.OfferTimeWorkThrowable
import com.norneno.domain.exception.specialOffer.OfferWorkWithBonusesThrowable
import com.norneno.domain.utility.DateUtils
import com.norneno.domain.utility.NorneNoCalendar
import com.norneno.presentation.base.bottomDialog.BottomDialog
import kotlin.jvm.internal.Ref
import ru.NorneNo.MskTemaki.R
import views.ItemSelectionView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Decides which special offers apply to the basket: the rules it checks itself, the online checks
 * of [checker], and the free items the offers give.
 */
class SpecialOfferManager(val context: Context, val basket: Basket, private val checker: SpecialOfferChecker) {

    /** Who waits for the offers that apply, by key. */
    val listeners = mutableMapOf<String, (List<SpecialOffer>) -> Unit>()

    /**
     * Why [offer] does not apply now, one Offer*Throwable per rule, or null when it applies.
     */
    fun isSpecialOfferWork(offer: SpecialOffer): Throwable? {
        // Free items are left out, so they neither meet an item or category condition nor count
        // toward the minimum sum.
        val items = basket.getItems().filter { !it.isFreeItem }
        val now = NorneNoCalendar.getInstance()
        val condition = offer.ids?.condition
        // Locale.US keeps the digits ASCII. A zero-padded "yyyy-MM-dd" string sorts the same way
        // as the date it stands for, which lets the string compares below work.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.time)
        // The rules are checked in this order and the first failing one is returned, so an offer
        // failing several rules reports only the earliest.
        return when {
            offer.needAuthorization && UserPref.sessionId.isNullOrEmpty() -> OfferAuthorizedThrowable()
            !condition?.items.isNullOrEmpty() && items.none { it.parameterId in condition?.items.orEmpty() } ->
                OfferItemsInBasketThrowable()
            !condition?.categories.isNullOrEmpty() &&
                items.none { it.food.categoryId.toString() in condition?.categories.orEmpty() } -> OfferCategoriesInBasketThrowable()
            // Both bounds include the day itself: an offer whose dateEnd is today still applies
            // today.
            offer.dateStart?.let { today < it } == true || offer.dateEnd?.let { today > it } == true -> OfferDateWorkThrowable()
            !offer.days.isNullOrEmpty() && DateUtils.getConvertToRussianWeekDays(now) !in offer.days.orEmpty() -> OfferDayWorkThrowable()
            // A period marked as a day off skips the time check altogether.
            offer.timePeriod?.let { !it.isDayOff() && !it.isCurrentTimeBetweenTimePeriod(now, true) } == true -> OfferTimeWorkThrowable()
            !offer.delivery && LocationPref.isDelivery -> OfferDeliveryThrowable()
            !offer.pickup && LocationPref.isPickup -> OfferPickupThrowable()
            SumManager.getSum(items) < offer.minSum -> OfferSumThrowable()
            !offer.workWithBonuses && basket.useBonuses -> OfferWorkWithBonusesThrowable()
            else -> null
        }
    }

    /** Drops the promo offers that no longer apply from the basket. */
    fun validatePromoOffers() {
        // An offer is dropped when one of its rules fails, or when it is missing from
        // getPromoOffers(true).
        basket.getPromoOffers(false).forEach { offer ->
            if (isSpecialOfferWork(offer) != null || !basket.getPromoOffers(true).contains(offer)) {
                basket.removePromoOffer(offer)
            }
        }
    }

    fun detach(key: String) {
        listeners.remove(key)
    }

    /** Runs the online checks of the branch's offers and the basket's promo offers. */
    fun checkAllOffersOnline(key: String, callback: () -> Unit) {
        val offers = BranchDataCache.branchData?.specialOffers.orEmpty() + basket.getPromoOffers(false)
        checker.checkSpecialOffers(offers, callback)
    }

    /** Applies the offers that work to the basket, then hands them to [callback]. */
    fun applyOffers(key: String, callback: (List<SpecialOffer>) -> Unit) {
        // A second call with the same key replaces the earlier callback. detach(key) removes it.
        listeners[key] = callback
        // An offer that an online check refused does not apply, as in Basket.getPromoOffers(true).
        val branchOffers = BranchDataCache.branchData?.specialOffers.orEmpty()
            .filter { it.isAutomatic && (it.onlineOfferError ?: SpecialOfferError.NONE) == SpecialOfferError.NONE }
        SpecialOffersRefresh(branchOffers.toMutableList(), this, key)()
    }

    /**
     * Shows the free items of [offer]: to pick several and add them, or, with [selectable] false,
     * to open one of them in the modifiers screen.
     */
    fun showFreeItemsDialog(context: Context, offer: SpecialOffer, selectable: Boolean) {
        val items = offer.ids?.action?.itemsCart.orEmpty().sortedWith(ItemListForMaxCountComparator())
        // A holder, because the callbacks below are created before BottomDialog.show returns the
        // dialog they act on. They read dialog.element once it is set.
        val dialog = Ref.ObjectRef<BottomDialog?>()
        // The tag names the select button, so the button can be enabled or disabled later through
        // setSelectButtonEnabled.
        val tag = "select_${offer.id}"
        val view = ItemSelectionView(context, items, selectable)
        if (selectable) {
            view.onSelectionChanged = SelectButtonStateUpdater(view, dialog, tag)
            dialog.element = BottomDialog.show(context, offer.name.orEmpty(), view, FreeItemsBottomDialogSetup(tag, view, this))
            DismissSelectAction(dialog, tag)()
        } else {
            view.onItemClick = AddFreeItemAction(dialog)
            dialog.element = BottomDialog.show(context, offer.name.orEmpty(), view, ShowFreeItemsDialog)
        }
    }

    /** What [offer] asks for and what it gives, as one sentence each. */
    fun getOfferInfo(offer: SpecialOffer): String {
        val condition = offer.ids?.condition
        val action = offer.ids?.action
        // joinToString adds the " " prefix even when a list is empty. The trims below remove it.
        val asks = condition?.itemsCart.orEmpty().sortedWith(BasketItemsForIdComparator()).joinToString(transform = ConditionItemNameFunction) +
            condition?.categoriesFood.orEmpty().joinToString(prefix = " ", transform = ConditionCategoryNameFunction)
        val gives = action?.itemsCart.orEmpty().sortedWith(BasketItemsForOfferComparator()).joinToString(transform = InfoItemNameFunction) +
            action?.categoriesFood.orEmpty().joinToString(prefix = " ", transform = InfoCategoryNameFunction)
        // Empty parts are dropped, so an offer with no condition yields only the sentence of what
        // it gives, with no stray period.
        return listOf(asks.trim(), gives.trim()).filter { it.isNotEmpty() }.joinToString(" ") { MessageWithPeriod(it).toString() }
    }

    /** Tells the client which free items left the basket because their offer no longer applies. */
    fun showFreeItemsRemoved(context: Context, items: List<CartItem>) {
        // Items whose category is missing from the cached branch data are left out of the category
        // list. distinct() below lists a shared category once.
        val categories = items.mapNotNull { item -> BranchDataCache.branchData?.categories?.find { it.id == item.food.categoryId } }
        val text = items.joinToString("\n", transform = BasketItemDescriptionFunction) +
            categories.distinct().joinToString(prefix = "\n", transform = BasketCategoryNameFunction)
        context.showDialog(getTranslatedString(R.string.special_offer_free_items_removed) + "\n" + text) { okButton { } }
    }

    companion object {
        /**
         * Keeps the online check results of the offers already known for the offers of the new
         * branch data with the same id, so they are not checked again.
         */
        fun validateSpecialOffersCache(branchData: BranchDataResponse) {
            // Must run before the new branch data replaces BranchDataCache.branchData, since the
            // old offers are read from there. Offers never checked online are left as they are.
            val known = BranchDataCache.branchData?.specialOffers.orEmpty().associateBy { it.id }
            branchData.specialOffers?.forEach { offer ->
                known[offer.id]?.takeIf { it.apiChecked }?.let {
                    offer.apiChecked = true
                    offer.onlineOfferError = it.onlineOfferError
                }
            }
        }
    }
}
