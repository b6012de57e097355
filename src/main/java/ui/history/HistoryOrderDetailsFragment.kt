package ui.history

import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class HistoryOrderDetailsFragment : BaseFragment() {
    companion object {
        /**
         * The id is stored as a quoted JSON string, for example "\"7\"".
         */
        fun newInstance(orderId: String) = withArguments(HistoryOrderDetailsFragment(), "orderId" to orderId)
    }
}
