package ui.order

import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class ProcessOrderFragment : BaseFragment() {
    companion object {
        /**
         * A Double is written as JSON, so 42.0 is stored as "42.0".
         */
        fun newInstance(orderId: Double) = withArguments(ProcessOrderFragment(), "orderId" to orderId)
    }
}
