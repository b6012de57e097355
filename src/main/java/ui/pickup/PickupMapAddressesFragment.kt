package ui.pickup

import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class PickupMapAddressesFragment : BaseFragment() {
    companion object {
        /**
         * Both flags are stored as JSON text, "true" or "false".
         */
        fun newInstance(requestMap: Boolean, fromFilter: Boolean) = withArguments(PickupMapAddressesFragment(), "requestMap" to requestMap, "fromFilter" to fromFilter)
    }
}
