package ui.payment

import com.norneno.data.dto.payment.D3S
import com.norneno.data.dto.payment.UrlBack
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class WebPaymentFragment : BaseFragment() {
    companion object {
        /**
         * The overloads store different keys. A key that was not stored reads back as null.
         */
        fun newInstance(orderId: String, urlBack: UrlBack) = withArguments(WebPaymentFragment(), "orderId" to orderId, "urlBack" to urlBack)

        fun newInstance(d3s: D3S) = withArguments(WebPaymentFragment(), "d3s" to d3s)
    }
}
