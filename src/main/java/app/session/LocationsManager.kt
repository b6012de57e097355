/*
 * Loads location data through the controller and reconciles the country, city, district and pickup
 * selection stored in LocationPref with the fresh response. requestLocationsUpdate() goes through
 * handleAction() and refreshLocationsIfReady() to loadLocations(), whose callback hands the result
 * to applyLocations(). From there, applyCountry, applyCity, applyDistrict and applyPickup cascade:
 * resetting a level clears every level below it, together with the basket or user address.
 * Optional listeners report changes and completion.
 */
package app.session

import app.geolocation.AppExecutors
import app.geolocation.GeoUtils
import com.crashlytics.CrashlyticsManager
import com.norneno.data.dto.BaseBranch
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress
import com.norneno.data.pref.GeoPref
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.domain.Basket
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.GetLocationCommand
import com.norneno.domain.controller.IController
import com.norneno.domain.managers.StatisticManager

// Загрузка и применение выбранной локации
class LocationsManager(
    private val norneNoController: IController,
    private val appExecutors: AppExecutors,
    private val basket: Basket
) {

    private var onAddressChanged: (() -> Unit)? = null
    private var onCityChanged: (() -> Unit)? = null
    private var onLocationsChecked: ((Boolean) -> Unit)? = null
    private var onLocationsLoaded: (() -> Unit)? = null

    /**
     * Guards against overlapping requests; it is cleared in both the error and success callbacks.
     */
    private var loadingInProgress = false

    private fun handleAction(action: String) {
        // Unknown actions are ignored.
        when (action) {
            "ACTION_UPDATE_LOCATIONS" -> refreshLocationsIfReady()
            "ACTION_UPDATE_STATISTIC" -> updateStatistic()
        }
    }

    //region utils
    private fun applyCity(city: City?, newCity: Boolean) {
        // The comparison runs before the assignment below, so it compares against the previous
        // city. For example, a stored city with id 5 and a response city with the same id and name
        // give false, so nothing is cleared.
        var cityChanged = newCity || city == null ||
                LocationPref.city?.name != city.name || LocationPref.city?.id != city.id
        LocationPref.city = city
        // Fires on every call, even when the city did not change.
        onCityChanged?.invoke()
        if (cityChanged) {
            // A different city clears the basket, pickup and district. The district clear also
            // removes the user address.
            basket.clear()
            applyPickup(null)
            applyDistrict(null)
        }
    }

    private fun applyCountry(country: Country?, newCountry: Boolean) {
        LocationPref.country = country
        // A new country resets the city, which cascades into the basket, pickup and district.
        if (newCountry) applyCity(null, true)
    }

    private fun applyDistrict(district: District?) {
        // This must run before the assignment, because it compares against the branch currently
        // stored.
        clearGeoProtocolIfChanged(district)
        LocationPref.district = district
        if (district == null) {
            UserPref.clearUserAddress()
        } else {
            val geoCoords = UserPref.userAddress.getGeoCoords()
            // A saved address whose coordinates fall outside the new district is dropped. An
            // address without coordinates is kept.
            if (geoCoords != null && GeoUtils.findMatch(geoCoords, mutableListOf(district)) == null) {
                UserPref.clearUserAddress()
            }
            onAddressChanged?.invoke()
        }
    }

    private fun applyPickup(address: PickupAddress?) {
        clearGeoProtocolIfChanged(address)
        LocationPref.pickup = address
        if (address != null) onAddressChanged?.invoke()
    }

    private fun applyLocations(response: LocationsResponse) {
        val countries = response.locationData?.countries
        val phoneFormats = response.locationData?.phoneFormats

        // With no countries, the method returns before any stored selection is touched or any
        // listener runs.
        if (countries.isNullOrEmpty()) return

        LocationPref.setCountries(countries)
        LocationPref.setPhoneFormats(phoneFormats)

        // True if any city in any country offers districts or pickup addresses.
        val districtEnable = countries.any { country ->
            country.cityList?.any { city ->
                !city.districts.isNullOrEmpty() || !city.pickupAddresses.isNullOrEmpty()
            } == true
        }

        var countryFound = false
        var newCity = true
        var newAddress = true
        var pickupFound = false

        // Countries are matched by name, while cities, districts and pickup addresses are matched
        // by id. Each matched object replaces the stored one, so its fresh data is kept.
        for (country in countries) {
            if (country.name == LocationPref.country?.name) {
                applyCountry(country, false)

                val cities = country.cityList.orEmpty()
                for (city in cities) {
                    if (city.id == LocationPref.city?.id) {
                        applyCity(city, false)

                        if (LocationPref.district != null) {
                            for (district in city.districts.orEmpty()) {
                                if (district.id == LocationPref.district?.id) {
                                    applyDistrict(district)
                                    newAddress = false
                                    break
                                }
                            }
                        }

                        if (LocationPref.pickup != null) {
                            for (address in city.pickupAddresses.orEmpty()) {
                                if (address.id == LocationPref.pickup?.id) {
                                    applyPickup(address)
                                    pickupFound = true
                                    break
                                }
                            }
                        }
                        newCity = false
                        break
                    }
                }
                countryFound = true
                break
            }
        }

        // Only the highest unmatched level is reset, and the apply calls cascade the rest. If the
        // city matched but neither a district nor a pickup did, both are cleared.
        if (!countryFound) applyCountry(null, true)
        else if (newCity) applyCity(null, true)
        else if (newAddress && !pickupFound) {
            applyDistrict(null)
            applyPickup(null)
        }

        onLocationsLoaded?.invoke()

        // Listeners are told to re-check only after a country or city reset, or when no city has
        // any district or pickup data. The argument says whether such data exists anywhere.
        if (!countryFound || newCity || !districtEnable) {
            onLocationsChecked?.invoke(districtEnable)
        }
    }

    private fun refreshLocationsIfReady() {
        // A reload happens only when a country, a city and a base branch are already stored.
        // Otherwise the call does nothing.
        if (LocationPref.country != null && LocationPref.city != null && LocationPref.baseBranch() != null) {
            loadLocations()
        }
    }

    private fun clearGeoProtocolIfChanged(branch: BaseBranch?) {
        if (branch == null) return
        // The geo protocol is cleared only when a non-null branch has a different branchId than
        // the stored base branch.
        val oldBranchId = LocationPref.baseBranch()?.branchId
        if (branch.branchId != oldBranchId) GeoPref.geoProtocol = null
    }
    //endregion

    //region loading
    private fun loadLocations() {
        if (loadingInProgress) return
        loadingInProgress = true
        val command = GetLocationCommand()
        val callback = BaseLoadCallback<LocationsResponse>()
        callback.setOnError {
            CrashlyticsManager.logThrowable(it)
            loadingInProgress = false
        }
        callback.setOnSuccess { result ->
            if (!result.isError) applyLocations(result)
            loadingInProgress = false
        }
        norneNoController.execute(command, callback)
    }

    private fun updateStatistic() {
        // A new StatisticManager is created and run on each request.
        StatisticManager(norneNoController, appExecutors).run()
    }

    // endregion
    fun setOnAddressChanged(listener: (() -> Unit)?) {
        onAddressChanged = listener
    }

    fun setOnLocationsChecked(listener: ((Boolean) -> Unit)?) {
        onLocationsChecked = listener
    }

    fun setOnCityChanged(listener: (() -> Unit)?) {
        onCityChanged = listener
    }

    fun setOnLocationsLoaded(listener: (() -> Unit)?) {
        onLocationsLoaded = listener
    }

    /**
     * Both public requests go through handleAction with fixed action strings.
     */
    fun requestLocationsUpdate() = handleAction("ACTION_UPDATE_LOCATIONS")
    fun requestStatisticUpdate() = handleAction("ACTION_UPDATE_STATISTIC")
}
