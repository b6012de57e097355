package ui.addresses

import com.norneno.data.dto.ReturnMenuTypeItem
import com.norneno.data.dto.address.Address
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class AddressDetailsListFragment : BaseFragment() {
    companion object {
        /**
         * Either value may be null. A null is stored as a null string and argument() returns null
         * for it.
         */
        fun newInstance(address: Address?, geo: ReturnMenuTypeItem?) = withArguments(AddressDetailsListFragment(), "address" to address, "geo" to geo)
    }
}
