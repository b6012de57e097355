package ui.login

import com.norneno.data.dto.leftmenu.MenuTypeItem
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class LoginFragment : BaseFragment() {
    companion object {
        /**
         * A null target is stored as null and read back as null.
         */
        fun newInstance(target: MenuTypeItem?) = withArguments(LoginFragment(), "target" to target)
    }
}
