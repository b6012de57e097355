package ui.geo

import com.norneno.data.dto.ReturnMenuTypeItem
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.geolocation.GeoCoordinates
import geosearch.SearchStartedFrom
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class GeoSearchFragment : BaseFragment() {
    companion object {
        /**
         * startType is never null. The other three may be null and are then read back as null.
         */
        fun newInstance(coordinates: GeoCoordinates?, startType: SearchStartedFrom, address: Address?, target: ReturnMenuTypeItem?) = withArguments(GeoSearchFragment(), "coordinates" to coordinates, "startType" to startType, "address" to address, "target" to target)
    }
}
