package ui.bonuses

import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class UserBonusesFragment : BaseFragment() {
    companion object {
        /**
         * Sets no Bundle, so argument() reads null for every key.
         */
        fun newInstance() = UserBonusesFragment()
    }
}
