/*
 * Checks whether the user's delivery address or pickup point is usable before going on. If it is
 * not, it shows a dialog whose button navigates to the screen where that location can be chosen.
 * isReadyAddress first revalidates the stored location through LocationPref and then branches on
 * delivery versus pickup. Every false result shows exactly one dialog, and a true result shows
 * none.
 */
package com.norneno.domain.managers

import android.content.Context
import com.norneno.data.dto.ReturnMenuTypeItem
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.pref.UserPref
import dialogs.okButton
import dialogs.positiveButton
import mapper.DistrictMapper
import app.navigation.FragmentDestinations
import ru.NorneNo.MskTemaki.R
import app.util.getTranslatedString
import app.util.getRouter
import app.util.showDialog

object AddressesManager {
    /**
     * In delivery mode, drops the saved user address when the stored district is no longer actual.
     * In pickup mode it only calls checkIsPickupActual, and any value it returns is not used here.
     */
    private fun checkIsActualLoc() {
        if (LocationPref.isDelivery) {
            if (!LocationPref.checkIsDistrictActual()) UserPref.clearUserAddress()
        } else {
            LocationPref.checkIsPickupActual()
        }
    }

    /**
     * The item is passed on to the address list screen, and navigation happens only when the
     * positive button is pressed.
     */
    private fun isNotCompleteAddressNotify(context: Context, item: ReturnMenuTypeItem?) {
        context.showDialog(R.string.address_not_selected) {
            positiveButton(getTranslatedString(R.string.general_good)) {
                getRouter().navigateTo(
                    FragmentDestinations.addressesListScreen(item), false)
            }
        }
    }

    private fun nullDistrictNotify(context: Context) {
        context.showDialog(R.string.district_not_selected) {
            okButton {
                val districts = LocationPref.city?.districts
                // With no city or no districts the list is empty; otherwise each district is
                // mapped for the location list screen.
                val locationList = ArrayList(districts?.map { d -> DistrictMapper.map(d) } ?: emptyList())
                // The current-location button is offered only if at least one district has polygon
                // coordinates; a null district list gives false.
                val isMapsDistrict = districts?.any { it.polygons?.coordinates != null } ?: false
                getRouter().navigateTo(
                    FragmentDestinations.locationListScreen(
                        title = getTranslatedString(R.string.location_districts),
                        locations = locationList,
                        requestKey = "REQUEST_DISTRICT",
                        showCurrentLocationButton = isMapsDistrict,
                        isCancelable = true,
                    ),
                    false
                )
            }
        }
    }

    private fun nullPickupNotify(context: Context) {
        context.showDialog(R.string.pickup_not_selected) {
            okButton { getRouter().navigateTo(FragmentDestinations.pickUpScreen(), false) }
        }
    }

    /**
     * Returns true when the current mode has a usable location. inProcessOrder forces the full
     * address check even when geolocation mode is off.
     */
    fun isReadyAddress(
        context: Context,
        inProcessOrder: Boolean = false,
        returnMenuTypeItem: ReturnMenuTypeItem? = null
    ): Boolean {
        // Runs first, so a district that is no longer actual clears the address before isComplete
        // is read below.
        checkIsActualLoc()
        if (LocationPref.isDelivery) {
            val hasDistrict = LocationPref.district != null
            return when {
                SettingsPref.isGeolocationMode || inProcessOrder -> {
                    val isComplete = UserPref.userAddress.isComplete()
                    when {
                        isComplete && hasDistrict -> true
                        // A complete address with no district is cleared before the user is sent
                        // to the address list.
                        isComplete && !hasDistrict -> {
                            UserPref.clearUserAddress()
                            isNotCompleteAddressNotify(context, returnMenuTypeItem)
                            false
                        }
                        else -> {
                            isNotCompleteAddressNotify(context, returnMenuTypeItem)
                            false
                        }
                    }
                }
                // Outside geolocation mode and order processing, a chosen district is enough and
                // the street address is not checked.
                hasDistrict -> true
                else -> {
                    nullDistrictNotify(context)
                    false
                }
            }
        }
        // Reached only in pickup mode, because the delivery branch always returns. A pickup
        // without an id counts as not selected.
        return if (LocationPref.pickup == null ||  LocationPref.pickup?.id == null) {
            nullPickupNotify(context)
            false
        } else true
    }
}
