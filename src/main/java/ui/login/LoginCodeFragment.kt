package ui.login

import authstate.AuthState
import com.norneno.data.dto.FieldError
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.dto.leftmenu.MenuTypeItem
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class LoginCodeFragment : BaseFragment() {
    companion object {
        /**
         * error and menu may be null. authDto, state and reg are always stored.
         */
        fun newInstance(authDto: AuthDto, error: FieldError?, state: AuthState, reg: Boolean, menu: MenuTypeItem?) = withArguments(LoginCodeFragment(), "authDto" to authDto, "error" to error, "state" to state, "reg" to reg, "menu" to menu)
    }
}
