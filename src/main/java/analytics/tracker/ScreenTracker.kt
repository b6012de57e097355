/*
 * Turns a fragment into a fixed analytics screen name and reports when that screen opens or closes
 * through the shared AnalyticsTracker. Both directions run the name lookup first, so an unmapped
 * fragment throws before anything is sent. Opening maps to onScreenResumed and closing to
 * onScreenPaused; for example, opening a ProfileFragment makes the Google trackers send "Profile"
 * as a screen view.
 */
package analytics.tracker

import ui.about.AboutAppFragment
import ui.additional.AdditionalFragment
import ui.addresses.AddressDetailsListFragment
import ui.addresses.AddressesListFragment
import ui.base.BaseFragment
import ui.basket.BasketFragment
import ui.bonuses.UserBonusesFragment
import ui.chat.SupportChatFragment
import ui.feedback.FeedBackFragment
import ui.geo.GeoSearchFragment
import ui.history.HistoryOrderDetailsFragment
import ui.history.HistoryOrderFragment
import ui.info.AboutFragment
import ui.locations.LocationListSelectFragment
import ui.locations.LocationsSelectFragment
import ui.login.LoginCodeFragment
import ui.login.LoginFragment
import ui.menu.MenuFragment
import ui.modifiers.ModifiersFragment
import ui.nothing.NothingFragment
import ui.notifications.NotificationsFragment
import ui.order.ProcessOrderFragment
import ui.payment.WebPaymentFragment
import ui.pickup.PickupAddressesFragment
import ui.pickup.PickupMapAddressesFragment
import ui.profile.ProfileFragment
import ui.profile.UserCardFragment
import ui.sales.SalesFragment
import ui.search.SearchLocationFragment
import ui.vacancies.NewCandidateFragment
import ui.vacancies.VacancyDetailsFragment
import ui.vacancies.VacationsFragment

object ScreenTracker {
    /**
     * Branches are tested top to bottom and the first matching type wins, so a fragment type that
     * extends another listed type gets the name of whichever appears first. Any BaseFragment that
     * is not listed throws IllegalArgumentException naming its class, and this reaches the caller
     * of trackScreenOpened or trackScreenClosed.
     */
    private fun getScreenName(fragment: BaseFragment): String {
        return when (fragment) {
            is AboutFragment -> "About"
            is BasketFragment -> "Basket"
            is SalesFragment -> "Sales"
            is HistoryOrderFragment -> "HistoryOrder"
            is HistoryOrderDetailsFragment -> "HistoryOrderDetails"
            is FeedBackFragment -> "FeedBack"
            is NotificationsFragment -> "Notifications"
            is SupportChatFragment -> "Support Chat"
            is MenuFragment -> "Menu"
            is ProfileFragment -> "Profile"
            is AdditionalFragment -> "Additional"
            is VacationsFragment -> "Vacations"
            is NothingFragment -> "Nothing"
            is ModifiersFragment -> "Modifiers"
            is VacancyDetailsFragment -> "Vacancy Details"
            is NewCandidateFragment -> "New Candidate"
            is LoginFragment -> "Login"
            is LoginCodeFragment -> "Login Code"
            is AddressesListFragment -> "Addresses List"
            is AddressDetailsListFragment -> "Address Details List"
            is ProcessOrderFragment -> "Process Order"
            is PickupAddressesFragment -> "Pickup Addresses"
            is UserBonusesFragment -> "User Bonuses"
            is WebPaymentFragment -> "Web Payment"
            is LocationListSelectFragment -> "Location List Select"
            is SearchLocationFragment -> "Search Location"
            is AboutAppFragment -> "About App"
            is GeoSearchFragment -> "Geo Search"
            is LocationsSelectFragment -> "Locations Select"
            is PickupMapAddressesFragment -> "Pickup Map Addresses"
            is UserCardFragment -> "User Card Fragment"
            else -> throw IllegalArgumentException("Not support this " + fragment.javaClass.simpleName + " in analytics!")
        }
    }

    /**
     * This goes to onScreenResumed, which in the Google trackers sets the screen name and sends a
     * screen view hit.
     */
    fun trackScreenOpened(fragment: BaseFragment) {
        val screenName = getScreenName(fragment)
        AnalyticsTracker.getInstance()
            .onScreenResumed(screenName, fragment.requireActivity())
    }

    /**
     * This goes to onScreenPaused, which both Google trackers ignore, so only the other listeners
     * can act on a close.
     */
    fun trackScreenClosed(fragment: BaseFragment) {
        val screenName = getScreenName(fragment)
        AnalyticsTracker.getInstance()
            .onScreenPaused(screenName, fragment.requireActivity())
    }
}
