package ui.locations

import java.util.ArrayList
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class LocationListSelectFragment : BaseFragment() {
    companion object {
        /**
         * The booleans are stored as JSON text, "true" or "false". A null list is stored as null.
         */
        fun newInstance(title: String, locations: ArrayList<*>?, requestKey: String, showCurrentLocationButton: Boolean, isCancelable: Boolean) = withArguments(LocationListSelectFragment(), "title" to title, "locations" to locations, "requestKey" to requestKey, "showCurrentLocationButton" to showCurrentLocationButton, "isCancelable" to isCancelable)
    }
}
