/*
 * Starts MainActivity with or without a shortcut and checks three things: which screen opens, that
 * the stored access token is one the server issued, and that callbacks queued with the
 * authorization manager receive that token. start() puts the shortcut's enum name and a shortcut
 * flag into the intent only when a type is given. It returns once any fragment is current.
 */
package app

import android.content.Intent
import app.session.AuthorizationManager
import app.session.AuthorizeData
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.locations.City
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.App
import com.norneno.presentation.feature.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import ui.history.HistoryOrderFragment
import ui.menu.MenuFragment
import ui.sales.SalesFragment

class StartTest : AppTest() {

    private fun start(type: MenuTypeItem? = null): MainActivity {
        val intent = Intent(App.instance, MainActivity::class.java)
        type?.let { intent.putExtra("EXTRA_TYPE_ITEM", it.name).putExtra("EXTRA_IS_SHORT_CUT", true) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        await { activity.currentFragment != null }
        return activity
    }

    @Test
    fun appStartsOnTheMenuAndIsAuthorized() {
        val activity = start()
        assertNotNull(activity.currentFragment as? MenuFragment)
        await { SettingsPref.accessToken != null }
        // server's token map must contain the stored access token, so the token came from an
        // authorization request that server answered.
        assertTrue(server.tokens.containsValue(SettingsPref.accessToken))
    }

    @Test
    fun waitingCallbacksAreToldTheAccessToken() {
        val manager = App.instance.appComponent.authorizationManager()
        var told: String? = null
        // The callback is registered under the pair 1 and 7 and removed with the same pair at the
        // end, so it does not remain registered afterwards. Authorization is flagged as needed
        // before authorize() runs.
        manager.addAuthorizeData(AuthorizeData(1, { told = it }, null), 7)
        AuthorizationManager.setNeedsAuthorization(true)
        manager.authorize()
        await { told != null }
        assertEquals(SettingsPref.accessToken, told)
        manager.removeAuthorizeData(1, 7)
    }

    @Test
    fun shortcutsOpenTheirSections() {
        // Each call builds a fresh activity, and start returns once a fragment is current, so the
        // screen checked is the first one the shortcut opened.
        assertTrue(start(MenuTypeItem.SALE).currentFragment is SalesFragment)
        assertTrue(start(MenuTypeItem.ORDER_HISTORY).currentFragment is HistoryOrderFragment)
        assertTrue(start(MenuTypeItem.MENU).currentFragment is MenuFragment)
    }

    @Test
    fun phoneShortcutAsksToCallTheCity() {
        // A city with id 1 and a phone is stored before start, since the phone shortcut is
        // expected to show a dialog quoting that city's number.
        LocationPref.city = City().apply { id = 1; phone = "+7 495 000-00-00" }
        start(MenuTypeItem.PHONE)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(dialogTexts().any { it.contains("+7 495 000-00-00") })
    }
}
