package ui.profile

import com.norneno.data.dto.vacancies.ClientCardType
import ui.base.BaseFragment

/**
 * A screen whose content this part of the app does not define; it keeps its arguments.
 */
class UserCardFragment : BaseFragment() {
    companion object {
        /**
         * clientId may be null and is then read back as null.
         */
        fun newInstance(clientId: String?, card: ClientCardType) = withArguments(UserCardFragment(), "clientId" to clientId, "card" to card)
    }
}
