package ui.addresses

import com.norneno.data.dto.ReturnMenuTypeItem
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class AddressesListFragment : BaseFragment() {
    companion object {
        /**
         * A null target is stored as null and read back as null.
         */
        fun newInstance(target: ReturnMenuTypeItem?) = withArguments(AddressesListFragment(), "target" to target)
    }
}
