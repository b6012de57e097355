package ui.locations

import com.norneno.data.dto.leftmenu.MenuTypeItem
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class LocationFragment : BaseFragment() {
    companion object {
        /**
         * The item is stored as JSON, so reading it back gives a new object.
         */
        fun newInstance(menuTypeItem: MenuTypeItem) = withArguments(LocationFragment(), "menuTypeItem" to menuTypeItem)
    }
}
