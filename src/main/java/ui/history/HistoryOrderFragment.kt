package ui.history

import com.norneno.data.dto.payment.Payment
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class HistoryOrderFragment : BaseFragment() {
    companion object {
        /**
         * With no arguments, argument() reads null for both orderId and payment.
         */
        fun newInstance() = HistoryOrderFragment()

        fun newInstance(orderId: String, payment: Payment) = withArguments(HistoryOrderFragment(), "orderId" to orderId, "payment" to payment)
    }
}
