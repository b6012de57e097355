package ui.locations

import com.norneno.data.dto.ReturnMenuTypeItem
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class LocationsSelectFragment : BaseFragment() {
    companion object {
        /**
         * A null label is stored as null and read back as null.
         */
        fun newInstance(label: ReturnMenuTypeItem?) = withArguments(LocationsSelectFragment(), "label" to label)
    }
}
