/*
 * Checks special offers against a branch loaded from the test server. It covers online checks
 * recorded on each offer, local rules explaining why an offer does not apply, applying automatic
 * offers to the basket, promo codes and the free-items dialog. Before each test the branch is
 * fetched and put into BranchDataCache. Changes made here to offers looked up by id, such as
 * onlineOfferError, therefore change what the manager decides. The manager and the basket are read
 * from the app component on every access rather than held.
 */
package app

import android.widget.Button
import android.widget.CheckBox
import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.data.dto.specialOffers.SpecialOfferError
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.data.ws.response.GetPromoOfferResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norneno.domain.App
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.cache.NorneNoCacheManager
import com.norneno.domain.managers.SpecialOfferChecker
import network.ApiResponseHandler
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.command.GetBranchDataCommand
import com.norneno.domain.command.GetPromoSpecialOfferCommand
import com.norneno.domain.exception.specialOffer.OfferAuthorizedThrowable
import com.norneno.domain.exception.specialOffer.OfferCategoriesInBasketThrowable
import com.norneno.domain.exception.specialOffer.OfferSumThrowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class OffersTest : AppTest() {
    private lateinit var branch: BranchDataResponse
    /**
     * These are getters, so each access returns whatever the component provides at that moment.
     */
    private val manager get() = App.instance.appComponent.specialOfferManager()
    private val basket get() = App.instance.appComponent.basket()

    @Before
    fun loadBranch() {
        branch = execute<BranchDataResponse>(GetBranchDataCommand()).first!!
        BranchDataCache.updateBranchData(branch)
    }

    /**
     * Throws NoSuchElementException if the branch has no offer with that id.
     */
    private fun offer(id: String) = branch.specialOffers!!.first { it.id == id }

    /**
     * Food 10 with its first parameter, in the given count. Two of them are expected to meet the
     * sum rule of s1.
     */
    private fun rolls(count: Int): CartItem {
        val food = branch.getItems()!!.first { it.id == 10 }
        return CartItem(food, food.parameters!![0], count)
    }

    @Test
    fun onlineChecksMarkWhatTheServerRefuses() {
        signIn("9000000040")
        val promo = execute<GetPromoOfferResponse>(GetPromoSpecialOfferCommand("TEA")).first!!.data!!
        val order = JsonObject().apply { add("special_offers", JsonArray().apply { add(promo.id) }) }
        // The order containing the promo is sent straight through the API first, so the later
        // online check reports the promo as PROMO_REUSE.
        ApiResponseHandler.api.sendOrder(order).execute()
        var done = 0
        // Each finished check increments done, so the await below waits for both callbacks.
        manager.checkAllOffersOnline("test") { done++ }
        // asked while the first check runs: its offers are checked when that one ends
        SpecialOfferChecker(NorneNoAsyncManager(NorneNoCacheManager(App.instance), null)).checkSpecialOffers(listOf(promo)) { done++ }
        await { done == 2 }
        assertEquals(SpecialOfferError.BIRTHDAY, offer("s2").onlineOfferError)
        assertEquals(SpecialOfferError.FIRST_PURCHASE, offer("s3").onlineOfferError)
        assertEquals(SpecialOfferError.PROMO_REUSE, promo.onlineOfferError)
        assertTrue(offer("s1").apiChecked.not())

        // another client: the checks are made anew
        signIn("9000000042")
        // For the new client s3 is expected to be clear, so the first client's errors are not
        // carried over.
        manager.checkAllOffersOnline("test") { done++ }
        await { done == 3 }
        assertEquals(SpecialOfferError.NONE, offer("s3").onlineOfferError)
    }

    @Test
    fun rulesSayWhyAnOfferDoesNotApply() {
        // isSpecialOfferWork returns the reason as a Throwable, or null when the offer applies. s3
        // fails authorisation before sign-in and the basket-category rule after it.
        assertTrue(manager.isSpecialOfferWork(offer("s1")) is OfferSumThrowable)
        basket.addItem(rolls(2))
        assertNull(manager.isSpecialOfferWork(offer("s1")))
        assertTrue(manager.isSpecialOfferWork(offer("s3")) is OfferAuthorizedThrowable)
        signIn("9000000041")
        basket.clear()
        assertTrue(manager.isSpecialOfferWork(offer("s3")) is OfferCategoriesInBasketThrowable)
    }

    @Test
    fun applyingOffersKeepsTheAutomaticOnesThatWork() {
        basket.addItem(rolls(2))
        var applied: List<SpecialOffer>? = null
        // applyOffers reports the applied offers through a callback. The basket then keeps s1 and
        // s2 both as automatic offers and as free-item offers whose items are not yet in the
        // basket.
        manager.applyOffers("test") { applied = it }
        assertEquals(listOf("s1", "s2"), applied!!.map { it.id })
        assertEquals(listOf("s1", "s2"), basket.autoOffers.map { it.id })
        assertEquals(listOf("s1", "s2"), basket.freeItemOffersWithoutItemsInBasket.map { it.id })

        // the birthday gift refused by the online checks
        offer("s2").onlineOfferError = SpecialOfferError.BIRTHDAY
        // Setting onlineOfferError on the cached offer is enough to drop it on the next apply.
        manager.applyOffers("test") { applied = it }
        assertEquals(listOf("s1"), applied!!.map { it.id })
    }

    @Test
    fun promoCodeGivesItsOffer() {
        assertEquals("p1", execute<GetPromoOfferResponse>(GetPromoSpecialOfferCommand("TEA")).first!!.data!!.id)
        // An unknown code is an error response with 404, not an exception.
        assertEquals(404, execute<GetPromoOfferResponse>(GetPromoSpecialOfferCommand("NOPE")).first!!.error!!.code)
    }

    @Test
    fun freeItemsDialogAddsTheSelectedItems() {
        manager.showFreeItemsDialog(App.instance, offer("s1"), true)
        val dialog = ShadowDialog.getLatestDialog()
        // Walks the whole view tree recursively, parent first, so buttons and checkboxes anywhere
        // in the dialog are found.
        fun views(v: android.view.View): List<android.view.View> =
            listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val all = views(dialog.window!!.decorView)
        // CheckBox extends Button, so it is excluded explicitly when looking for the Add button.
        val button = all.filterIsInstance<Button>().first { it.text == "Add" && it !is CheckBox }
        // Add stays disabled until an item is chosen. Checking the only item enables it, and
        // clicking Add puts parameter 201 into the basket marked as a free item.
        assertTrue(!button.isEnabled)
        all.filterIsInstance<CheckBox>().single().performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals(listOf(201), basket.getItems().map { it.parameterId })
        assertTrue(basket.getItems().single().isFreeItem)
    }
}
