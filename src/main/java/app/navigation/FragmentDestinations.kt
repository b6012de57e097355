/*
 * Builds a navigation destination for each app screen. Every function here returns a
 * FragmentDestination that pairs a string tag with a lambda that creates the matching fragment
 * through its newInstance factory. Each tag starts with the tag string of a Screen entry. Screens
 * that take arguments add some of those arguments to the tag, each after an underscore and in its
 * string form. The lambda captures the arguments, so no fragment is built until whoever holds the
 * destination invokes createFragment.
 */
package app.navigation

import com.norneno.data.dto.FieldError
import com.norneno.data.dto.ReturnMenuTypeItem
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.auth.AuthDto
import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.payment.D3S
import com.norneno.data.dto.payment.Payment
import com.norneno.data.dto.payment.UrlBack
import com.norneno.data.dto.vacancies.ClientCardType

import ui.info.AboutFragment
import ui.about.AboutAppFragment
import ui.additional.AdditionalFragment
import ui.addresses.AddressDetailsListFragment
import ui.addresses.AddressesListFragment
import ui.login.LoginCodeFragment
import ui.login.LoginFragment
import authstate.AuthState
import ui.basket.BasketFragment
import ui.bonuses.UserBonusesFragment
import ui.chat.SupportChatFragment
import ui.developer.DeveloperSettingsFragment
import ui.geo.GeoSearchFragment
import geosearch.SearchStartedFrom
import ui.history.HistoryOrderDetailsFragment
import ui.history.HistoryOrderFragment
import ui.locations.LocationFragment
import ui.locations.LocationListSelectFragment
import ui.locations.LocationsSelectFragment
import ui.menu.MenuFragment
import ui.modifiers.ModifiersFragment
import ui.notifications.NotificationsFragment
import ui.pickup.PickupAddressesFragment
import ui.pickup.PickupMapAddressesFragment
import ui.order.ProcessOrderFragment
import ui.feedback.FeedBackFragment
import router.FragmentDestination
import ui.sales.SalesFragment
import ui.profile.UserCardFragment
import ui.profile.ProfileFragment
import ui.vacancies.NewCandidateFragment
import ui.vacancies.VacationsFragment
import ui.vacancies.VacancyDetailsFragment
import ui.payment.WebPaymentFragment

import java.util.ArrayList

/**
 * Holds no fields besides the nested Screen enum, so the functions can be called in any order and
 * share no state between calls.
 */
object FragmentDestinations {

    /**
     * The tag adds menuTypeItem, so location screens opened for different menu types get different
     * tags. With the default argument, the suffix is the string form of MenuTypeItem.MENU.
     */
    fun locationScreen(menuTypeItem: MenuTypeItem = MenuTypeItem.MENU) =
        FragmentDestination(
            tag = "${Screen.LOCATION.tag}_$menuTypeItem",
            createFragment = {
                LocationFragment.newInstance(menuTypeItem)
            }
        )

    /**
     * The tag joins title, requestKey and both flags. For example, title "Cities", requestKey
     * "city", true and false give "LocationListFragment_Cities_city_true_false". The locations
     * list is passed to the fragment but left out of the tag, so calls that differ only in
     * locations produce the same tag. The prefix comes from LOCATION_SELECT, which
     * locationSelectScreen also uses.
     */
    fun locationListScreen(
        title: String,
        locations: ArrayList<*>?,
        requestKey: String,
        showCurrentLocationButton: Boolean,
        isCancelable: Boolean
    ) =
        FragmentDestination(
            tag = "${Screen.LOCATION_SELECT.tag}_${title}_${requestKey}_${showCurrentLocationButton}_$isCancelable",
            createFragment = {
                LocationListSelectFragment.newInstance(
                    title,
                    locations,
                    requestKey,
                    showCurrentLocationButton,
                    isCancelable
                )
            }
        )

    /**
     * A screen with no arguments uses the bare Screen tag, so every call returns a destination
     * with the same tag, "MenuFragment".
     */
    fun menuScreen() =
        FragmentDestination(
            tag = Screen.MENU.tag,
            createFragment = {
                MenuFragment.newInstance()
            }
        )

    fun developerSettingsScreen() =
        FragmentDestination(
            tag = Screen.DEVELOPER_SETTINGS.tag,
            createFragment = {
                DeveloperSettingsFragment.newInstance()
            }
        )

    fun basketScreen() =
        FragmentDestination(
            tag = Screen.BASKET.tag,
            createFragment = {
                BasketFragment.newInstance()
            }
        )

    fun chatScreen() =
        FragmentDestination(
            tag = Screen.CHAT.tag,
            createFragment = {
                SupportChatFragment.newInstance()
            }
        )

    /**
     * Both modifier destinations share the MODIFIERS prefix. Here the suffix is the string form of
     * the cart item, and the fragment is built from that CartItem.
     */
    fun cartModifiersScreen(cartItem: CartItem) =
        FragmentDestination(
            tag = "${Screen.MODIFIERS.tag}_$cartItem",
            createFragment = {
                ModifiersFragment.newInstance(cartItem)
            }
        )

    /**
     * Uses the same prefix as cartModifiersScreen, with the string form of the food as the suffix.
     * The two kinds of destination differ in tag only as far as those string forms differ.
     */
    fun foodModifiersScreen(food: Food) =
        FragmentDestination(
            tag = "${Screen.MODIFIERS.tag}_$food",
            createFragment = {
                ModifiersFragment.newInstance(food)
            }
        )

    /**
     * A null target still goes into the tag through the string template, so loginScreen() yields
     * the tag "LoginFragment_null".
     */
    fun loginScreen(target: MenuTypeItem? = null) =
        FragmentDestination(
            tag = "${Screen.LOGIN.tag}_$target",
            createFragment = {
                LoginFragment.newInstance(target)
            }
        )

    /**
     * The tag combines the AuthDto, the current method read through the safe call on methods, and
     * the menu. The current method prints as "null" when either methods or current is null. error,
     * state and reg go to the fragment but not into the tag.
     */
    fun authCodeScreen(
        authDto: AuthDto,
        error: FieldError?,
        state: AuthState,
        reg: Boolean,
        menu: MenuTypeItem?
    ) =
        FragmentDestination(
            tag = "${Screen.AUTH_CODE.tag}_${authDto}_${authDto.methods?.current}_$menu",
            createFragment = {
                LoginCodeFragment.newInstance(
                    authDto,
                    error,
                    state,
                    reg,
                    menu
                )
            }
        )

    /**
     * Shares the LOCATION_SELECT prefix with locationListScreen but creates a different fragment.
     * The suffix is the string form of the label, or "null".
     */
    fun locationSelectScreen(label: ReturnMenuTypeItem?) =
        FragmentDestination(
            tag = "${Screen.LOCATION_SELECT.tag}_$label",
            createFragment = {
                LocationsSelectFragment.newInstance(label)
            }
        )

    fun vacanciesScreen() =
        FragmentDestination(
            tag = Screen.VACANCIES.tag,
            createFragment = {
                VacationsFragment.newInstance()
            }
        )

    /**
     * The vacancy id is added to the tag, so each vacancy gets its own tag; id "42" gives
     * "VacancyDetailsFragment_42".
     */
    fun vacancyDetailsScreen(vacancyId: String) =
        FragmentDestination(
            tag = "${Screen.VACANCY_DETAILS.tag}_$vacancyId",
            createFragment = {
                VacancyDetailsFragment.newInstance(vacancyId)
            }
        )

    /**
     * Follows the same id-suffix pattern as vacancyDetailsScreen, under the NEW_CANDIDATE prefix.
     */
    fun newCandidateScreen(vacancyId: String) =
        FragmentDestination(
            tag = "${Screen.NEW_CANDIDATE.tag}_$vacancyId",
            createFragment = {
                NewCandidateFragment.newInstance(vacancyId)
            }
        )

    fun userScreen() =
        FragmentDestination(
            tag = Screen.USER.tag,
            createFragment = {
                ProfileFragment.newInstance()
            }
        )

    /**
     * The tag is the bare CLIENT_CARD value and ignores clientId and card, so every call yields
     * "UserCardFragment" whichever card it opens.
     */
    fun clientCardScreen(clientId: String?, card: ClientCardType) =
        FragmentDestination(
            tag = Screen.CLIENT_CARD.tag,
            createFragment = {
                UserCardFragment.newInstance(clientId, card)
            }
        )

    fun bonusesScreen() =
        FragmentDestination(
            tag = Screen.BONUSES.tag,
            createFragment = {
                UserBonusesFragment.newInstance()
            }
        )

    /**
     * A null target gives the tag "AddressesList_null".
     */
    fun addressesListScreen(target: ReturnMenuTypeItem? = null) =
        FragmentDestination(
            tag = "${Screen.ADDRESSES_LIST.tag}_$target",
            createFragment = {
                AddressesListFragment.newInstance(target)
            }
        )

    /**
     * Both the address and the geo target go into the tag; when both are null the tag is
     * "AddressDetails_null_null".
     */
    fun addressDetailsScreen(address: Address?, geo: ReturnMenuTypeItem?) =
        FragmentDestination(
            tag = "${Screen.ADDRESS_DETAILS.tag}_${address}_$geo",
            createFragment = {
                AddressDetailsListFragment.newInstance(address, geo)
            }
        )

    fun pickUpScreen() =
        FragmentDestination(
            tag = Screen.PICK_UP.tag,
            createFragment = {
                PickupAddressesFragment.newInstance()
            }
        )

    /**
     * With the default arguments the tag is "PickupAddressMap_false_false". Each of the four flag
     * combinations has its own tag.
     */
    fun pickUpMapScreen(
        requestMap: Boolean = false,
        fromFilter: Boolean = false
    ) =
        FragmentDestination(
            tag = "${Screen.PICK_UP_MAP.tag}_${requestMap}_$fromFilter",
            createFragment = {
                PickupMapAddressesFragment.newInstance(requestMap, fromFilter)
            }
        )

    /**
     * orderId is a Double, so its string form includes a decimal part; 42.0 gives
     * "ProcessOrder_42.0".
     */
    fun processOrderScreen(orderId: Double) =
        FragmentDestination(
            tag = "${Screen.PROCESS_ORDER.tag}_$orderId",
            createFragment = {
                ProcessOrderFragment.newInstance(orderId)
            }
        )

    /**
     * Only target goes into the tag. coordinates, startType and address reach the fragment but not
     * the tag, so searches with the same target share a tag. address has a default but the target
     * after it does not, so a caller who leaves out address must pass target by name.
     */
    fun geoSearchScreen(
        coordinates: GeoCoordinates?,
        startType: SearchStartedFrom,
        address: Address? = null,
        target: ReturnMenuTypeItem?
    ) =
        FragmentDestination(
            tag = "${Screen.GEO_SEARCH.tag}_$target",
            createFragment = {
                GeoSearchFragment.newInstance(coordinates, startType, address, target)
            }
        )

    fun orderHistoryScreen() =
        FragmentDestination(
            tag = Screen.ORDER_HISTORY.tag,
            createFragment = {
                HistoryOrderFragment.newInstance()
            }
        )

    /**
     * The order id is added to the tag, so each order's details get their own tag.
     */
    fun orderHistoryDetailsScreen(orderId: String) =
        FragmentDestination(
            tag = "${Screen.ORDER_HISTORY_DETAILS.tag}_$orderId",
            createFragment = {
                HistoryOrderDetailsFragment.newInstance(orderId)
            }
        )

    fun additionalScreen() =
        FragmentDestination(
            tag = Screen.ADDITIONAL.tag,
            createFragment = {
                AdditionalFragment.newInstance()
            }
        )

    fun aboutScreen() =
        FragmentDestination(
            tag = Screen.ABOUT.tag,
            createFragment = {
                AboutFragment.newInstance()
            }
        )

    fun aboutAppScreen() =
        FragmentDestination(
            tag = Screen.ABOUT_APP.tag,
            createFragment = {
                AboutAppFragment.newInstance()
            }
        )

    /**
     * Shares its tag prefix with d3sWebPaymentScreen. Here the tag carries orderId and the string
     * form of urlBack.
     */
    fun webPaymentScreen(orderId: String, urlBack: UrlBack) =
        FragmentDestination(
            tag = "${Screen.WEB_PAYMENT.tag}_${orderId}_$urlBack",
            createFragment = {
                WebPaymentFragment.newInstance(orderId, urlBack)
            }
        )

    /**
     * Uses the same WebPayment prefix, with the string form of the D3S object as the whole suffix.
     */
    fun d3sWebPaymentScreen(d3s: D3S) =
        FragmentDestination(
            tag = "${Screen.WEB_PAYMENT.tag}_$d3s",
            createFragment = {
                WebPaymentFragment.newInstance(d3s)
            }
        )

    /**
     * Uses the ORDER_HISTORY prefix plus a "_pay_order_" marker, so id "7" gives
     * "HistoryListFragment_pay_order_7". That tag differs from the bare "HistoryListFragment" of
     * orderHistoryScreen, although both build HistoryOrderFragment. The payment is passed to the
     * fragment but not put into the tag.
     */
    fun payOrderScreen(orderId: String, payment: Payment) =
        FragmentDestination(
            tag = "${Screen.ORDER_HISTORY.tag}_pay_order_${orderId}",
            createFragment = {
                HistoryOrderFragment.newInstance(orderId, payment)
            }
        )

    /**
     * The tag is the literal held by REVIEWS, "FeedBackListFragment", and is not derived from the
     * class of the fragment shown.
     */
    fun reviewsScreen() =
        FragmentDestination(
            tag = Screen.REVIEWS.tag,
            createFragment = {
                FeedBackFragment.newInstance()
            }
        )

    fun notificationScreen() =
        FragmentDestination(
            tag = Screen.NOTIFICATION.tag,
            createFragment = {
                NotificationsFragment.newInstance()
            }
        )

    fun salesScreen() =
        FragmentDestination(
            tag = Screen.SALE.tag,
            createFragment = {
                SalesFragment.newInstance()
            }
        )

    /**
     * Each entry's tag is the fixed prefix that the functions above start their tags with. Only
     * the tag values appear in tags, never the entry names, so changing one string changes every
     * tag built from it.
     */
    enum class Screen(val tag: String) {
        // Tag values are literals and are not tied to fragment class names, so renaming a fragment
        // class leaves its tag unchanged.
        LOCATION("LocationFragment"),
        LOCATION_SELECT("LocationListFragment"),
        SEARCH_LOCATION("SearchLocationFragment"),
        USER("UserFragment"),
        LOGIN("LoginFragment"),
        AUTH_CODE("AuthCodeFragment"),
        BONUSES("BonusesFragment"),
        CLIENT_CARD("UserCardFragment"),
        ADDRESSES_LIST("AddressesList"),
        ADDRESS_DETAILS("AddressDetails"),
        PICK_UP("PickupAddress"),
        PICK_UP_MAP("PickupAddressMap"),
        GEOLOCATION("Geolocation"),
        PROCESS_ORDER("ProcessOrder"),
        WEB_PAYMENT("WebPayment"),
        MENU("MenuFragment"),
        MODIFIERS("ModifiersFragment"),
        SALE("SalesFragment"),
        REVIEWS("FeedBackListFragment"),
        NOTIFICATION("NotificationListFragment"),
        ORDER_HISTORY("HistoryListFragment"),
        ORDER_HISTORY_DETAILS("HistoryOrderDetailsFragment"),
        CHAT("ChatMainFragment"),
        BASKET("BasketFragment"),
        ABOUT("AboutFragment"),
        ADDITIONAL("AdditionalFragment"),
        VACANCIES("VacanciesFragment"),
        VACANCY_DETAILS("VacancyDetailsFragment"),
        NEW_CANDIDATE("NewCandidateFragment"),
        DEVELOPER_SETTINGS("DeveloperSettingsFragment"),
        GEO_SEARCH("GeoSearchFragment"),
        ABOUT_APP("AboutAppFragment"),
    }
}
