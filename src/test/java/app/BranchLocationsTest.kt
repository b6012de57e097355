/*
 * Checks branch data and location handling against the test backend: the branch command's items
 * and offers, the use case that builds the menu and cache, and the location update service that
 * cascades the saved country, city and district.
 */
package app

import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.District
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.App
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.command.GetBranchDataCommand
import com.norneno.domain.managers.AddressesManager
import expandable.ExpandableWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BranchLocationsTest : AppTest() {

    @Test
    fun branchDataGetsLabelsIndexesPaymentsAndOfferItems() {
        val branch = execute<BranchDataResponse>(GetBranchDataCommand()).first!!
        val items = branch.getItems()!!
        // The default getItems() yields three items with ids 10, 11 and 20 at positions 0 to 2,
        // while getItems(false) below yields four.
        assertEquals(listOf(10, 11, 20), items.map { it.id })
        assertEquals(listOf(0, 1, 2), items.map { it.index })
        assertEquals("Hit", items[0].labels.single().name)
        assertTrue(branch.regionalSettings!!.payments!!.first().isGooglePay)
        // Follows special offer s1 down to its single cart item, which is expected to be parameter
        // 201 and marked as free.
        val freeTea = branch.specialOffers!!.first { it.id == "s1" }.ids!!.action!!.itemsCart!!.single()
        assertEquals(201, freeTea.parameterId)
        assertTrue(freeTea.isFreeItem)
        assertEquals(4, branch.getItems(false)!!.size)
    }

    @Test
    fun useCaseBuildsTheMenuWithFavourites() {
        // Marking food 20 as a favourite before the update lets the test check that the built menu
        // flags it.
        UserPref.favorites = listOf(20)
        var branch: BranchDataResponse? = null
        App.instance.appComponent.branchUseCase().updateBranchData(ErrorLoadCallback<BranchDataResponse>().apply {
            onSuccess = { branch = it }
        }, "test")
        await { branch != null }
        val categories = branch!!.menuFood!!.categories
        assertEquals(listOf("Rolls", "Drinks"), categories.map { it.name })
        assertEquals(listOf(20), categories[1].foods.map { it.id })
        assertTrue(categories[1].foods.single().isFavorite)
        // The result delivered to the callback must also be the one stored in BranchDataCache.
        assertEquals(branch, BranchDataCache.branchData)

        val wrapper = ExpandableWrapper(categories[0].foods[0])
        assertEquals(10, wrapper.getUniqueParameter())
        // A clone of the first food must match the original's wrapper when the second argument is
        // false.
        assertTrue(wrapper.matchesItem(ExpandableWrapper(categories[0].foods[0].clone()), false))
    }

    /**
     * Registers both callbacks before requesting the update, then waits until the loaded callback
     * fires; checked defaults to doing nothing.
     */
    private fun loadLocations(checked: (Boolean) -> Unit = {}) {
        var loaded = false
        val locations = App.instance.updateDataService
        locations.setOnLocationsLoaded { loaded = true }
        locations.setOnLocationsChecked(checked)
        locations.requestLocationsUpdate()
        await { loaded }
    }

    @Test
    fun locationsApplyCountryCityAndDistrictInCascade() {
        LocationPref.country = Country().apply { name = "Russia" }
        LocationPref.city = City().apply { id = 1; name = "Moscow" }
        LocationPref.district = District().apply { id = 1; branchId = "b1" }
        var checked = false
        loadLocations { checked = true }
        // Only ids and the branch are preset, so the name, phone and currency must come from the
        // loaded locations, and the checked callback must stay silent.
        assertEquals("Center", LocationPref.district!!.name)
        assertEquals("+7 495 000-00-00", LocationPref.city!!.phone)
        assertEquals("RUB", LocationPref.currency)
        assertTrue(LocationPref.checkIsDistrictActual())
        assertFalse(checked)
        assertTrue(AddressesManager.isReadyAddress(App.instance))
    }

    @Test
    fun aCityThatIsGoneIsClearedAndTheClientMustChoose() {
        LocationPref.country = Country().apply { name = "Russia" }
        LocationPref.city = City().apply { id = 99; name = "Atlantis" }
        LocationPref.district = District().apply { id = 5; branchId = "b1" }
        var mustChoose: Boolean? = null
        loadLocations { mustChoose = it }
        // The test expects city 99 to be absent from the loaded data, so the city and its district
        // are both cleared and the checked callback receives true.
        assertNull(LocationPref.city)
        assertNull(LocationPref.district)
        assertEquals(true, mustChoose)
    }
}
