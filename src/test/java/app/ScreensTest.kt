/*
 * Drives MainActivity under Robolectric through the app router and checks which fragment is
 * current after each step. It covers several flows: forward navigation and back presses, a back
 * stack read from tag entries, a fragment result returned to the screen that registered for it,
 * analytics hits and app events read back from log tags, and confirm dialogs that start call and
 * map intents. Each test builds its own activity through start(), which returns only once the menu
 * is current. Every navigation call is followed by an await on the expected fragment before
 * anything reads the new screen.
 */
package app

import analytics.AnalyticsEvent
import analytics.tracker.AnalyticsTracker
import analytics.tracker.ScreenTracker
import android.content.Intent
import android.widget.Button
import android.widget.Toast
import app.analytics.events.OrderEvents
import app.analytics.events.RegistrationAnalytics
import app.analytics.events.SessionState
import app.geolocation.NavigationDialogs
import app.navigation.FragmentDestinations
import app.navigation.FragmentStackNavigator
import app.navigation.setFragmentResult
import app.navigation.setFragmentResultListener
import app.util.showToast
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.norneno.data.dto.settings.AnalyticsSettings
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.App
import com.norneno.presentation.feature.main.activity.MainActivity
import fragment.InjectableFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ui.base.BaseFragment
import ui.info.AboutFragment
import ui.menu.MenuFragment
import ui.sales.SalesFragment
import ui.vacancies.VacancyDetailsFragment
import app.navigation.NavigationEntry

class ScreensTest : AppTest() {
    /**
     * A getter, so each use reads App.instance.router again rather than keeping the router seen at
     * construction; every test talks to it after building a fresh activity.
     */
    private val router get() = App.instance.router

    /**
     * setup() creates, starts and resumes the activity. The await then holds until the menu
     * fragment is current, so every test begins from the menu screen.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { activity ->
        await { activity.currentFragment is MenuFragment }
    }

    /**
     * Pushes sales with false and vacancy details with true as navigateTo's second argument, then
     * presses back three times. The expected order back is details, sales, menu, and the third
     * press leaves the menu as the last screen.
     */
    @Test
    fun screensOpenByAddOrReplaceAndBackReturns() {
        val activity = start()
        router.navigateTo(FragmentDestinations.salesScreen(), false)
        await { activity.currentFragment is SalesFragment }
        router.navigateTo(FragmentDestinations.vacancyDetailsScreen("v2"), true)
        await { activity.currentFragment is VacancyDetailsFragment }
        // The test expects the id wrapped in double quotes, "v2" for v2, so the stored argument is
        // a quoted form of what was passed; a change in how the destination writes it must update
        // this literal.
        assertEquals("\"v2\"", activity.currentFragment!!.requireArguments().getString("vacancyId"))
        router.back()
        await { activity.currentFragment is SalesFragment }
        router.back()
        await { activity.currentFragment is MenuFragment }
        router.back()
        // A back press with only the root menu left is expected to finish the activity rather than
        // leave an empty container.
        await { activity.isFinishing }
    }

    @Test
    fun backStackIsRebuiltFromTheEntries() {
        // fromTag must undo toString, so an entry written out as text reads back equal, action
        // included.
        val entry = NavigationEntry("LocationFragment_MENU", NavigationEntry.NavigationAction.ADD)
        assertEquals(entry, NavigationEntry.fromTag(entry.toString()))
        val activity = start()
        router.navigateTo(FragmentDestinations.aboutScreen(), false)
        await { activity.currentFragment is AboutFragment }
        // A second navigator on the same container that has run no commands of its own. The About
        // entry with the ADD action that it lists must therefore come from state the activity
        // already holds, and the menu underneath is not expected in the list.
        val navigator = FragmentStackNavigator(activity, ru.NorneNo.MskTemaki.R.id.main_container)
        navigator.runCommands(emptyArray())
        assertEquals(listOf(NavigationEntry("AboutFragment", NavigationEntry.NavigationAction.ADD)), navigator.rootBackStack)
    }

    @Test
    fun resultsPassBetweenScreens() {
        val activity = start()
        val menu = activity.currentFragment as BaseFragment
        var received: Any? = null
        // The listener is registered on the menu before leaving it, so it belongs to the screen
        // returned to. The sales screen sets the result under the same key, and the test only
        // waits for the value after back, polling received instead of reading it straight after
        // setFragmentResult.
        menu.setFragmentResultListener("REQUEST_DISTRICT") { received = it }
        router.navigateTo(FragmentDestinations.salesScreen(), false)
        await { activity.currentFragment is SalesFragment }
        (activity.currentFragment as BaseFragment).setFragmentResult("REQUEST_DISTRICT", "Center")
        router.back()
        await { received != null }
        assertEquals("Center", received)
    }

    @Test
    fun analyticsFanOutToTheTrackersAndScreensHaveNames() {
        // The label given to the builder becomes the event name, so setLabel("sale") gives the
        // name sale; the category and the put value do not change it.
        val event = AnalyticsEvent.AnalyticsEventBuilder().setLabel("sale").setCategory("menu").put("id", 3).build()
        assertEquals("sale", event.name)
        // A Facebook id in the analytics settings, plus the Facebook SDK's debug mode with
        // APP_EVENTS logging, are set before AnalyticsTracker.init. The app events below are
        // checked only through what the SDK writes to the log under FacebookSDK.AppEvents.
        SettingsPref.analyticsSettings = AnalyticsSettings().apply { facebook = AnalyticsSettings.Facebook().apply { id = "100" } }
        FacebookSdk.setClientToken("token")
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        AnalyticsTracker.getInstance().init(App.instance)
        RegistrationAnalytics.INSTANCE.trackRegistration()
        // The Tracker used here logs each hit as its tracking id, the word hit, then the parameter
        // map. Registration is therefore expected as a hit carrying label complete_registration
        // and category user for the tracker id this test expects.
        val hits = ShadowLog.getLogsForTag("GoogleAnalytics").map { it.msg }
        assertTrue(hits.any { it.startsWith("UA-00000000-0 hit") && it.contains("&el=complete_registration") && it.contains("&ec=user") })
        OrderEvents.trackPurchaseSuccess()
        // A cost of 5 put on the add_item_in_cart event is expected to reach the Facebook
        // add-to-cart app event as _valueToSum 5.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.AnalyticsEventBuilder().setLabel("add_item_in_cart").put("cost", 5).build())
        val appEvents = ShadowLog.getLogsForTag("FacebookSDK.AppEvents").map { it.msg }
        assertTrue(appEvents.any { it.contains("fb_mobile_purchase") })
        assertTrue(appEvents.any { it.contains("fb_mobile_add_to_cart") && it.contains("\"_valueToSum\":5") })

        val activity = start()
        router.navigateTo(FragmentDestinations.aboutScreen(), false)
        await { activity.currentFragment is AboutFragment }
        // The screen is tracked by a direct call rather than through navigation. The Tracker adds
        // &cd from the screen name set on it, so the About screen is expected to be named About.
        ScreenTracker.trackScreenOpened(activity.currentFragment as BaseFragment)
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").any { it.msg.contains("&cd=About") })

        val injectable = InjectableFragment()
        activity.supportFragmentManager.beginTransaction().add(injectable, "x").commitNow()
        // Tracking an InjectableFragment added without a container is expected to fail with
        // IllegalArgumentException. runCatching keeps the test going so that the exception's type
        // can be checked.
        assertTrue(runCatching { ScreenTracker.trackScreenOpened(injectable) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun confirmDialogsCallAndRoute() {
        val activity = start()
        // The dialog text is expected to be a prompt and the number on separate lines. Pressing OK
        // should set SessionState.isCall, start an activity whose data is tel: plus the number
        // unchanged (spaces included), and dismiss the dialog.
        NavigationDialogs.showCallDialog(activity, "+7 495 111-11-11")
        val call = ShadowDialog.getLatestDialog()
        assertTrue(dialogTexts().contains("Call the number?\n+7 495 111-11-11"))
        (texts(call.window!!.decorView).indexOf("OK")).let { assertTrue(it >= 0) }
        // Walks ViewGroup children depth first and collects every Button. It is declared after the
        // first dialog is shown, and both dialogs below reuse it.
        fun buttons(view: android.view.View): List<Button> = when (view) {
            is Button -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
            else -> emptyList()
        }
        buttons(call.window!!.decorView).first { it.text == "OK" }.performClick()
        assertTrue(SessionState.isCall)
        assertEquals("tel:+7 495 111-11-11", shadowOf(activity).nextStartedActivity.data.toString())
        assertTrue(!call.isShowing)

        var cancelled = false
        // Pickup at latitude 55.76 and longitude 37.61. Build a route is expected to start a geo:
        // intent beginning geo:55.76,37.61 and also to run the trailing lambda, which sets
        // cancelled.
        NavigationDialogs.showPickupDialog(activity, "Tverskaya", "Tverskaya 1", 55.76, 37.61, null) { cancelled = true }
        val pickup = ShadowDialog.getLatestDialog()
        assertTrue(dialogTexts().contains("Pickup point"))
        buttons(pickup.window!!.decorView).first { it.text == "Build a route" }.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().startsWith("geo:55.76,37.61"))
        assertTrue(cancelled)

        // With null latitude and longitude no new dialog is expected, so the latest dialog is
        // still the pickup dialog from before.
        NavigationDialogs.showPickupDialog(activity, "x", "y", null, null, null) { }
        assertEquals(pickup, ShadowDialog.getLatestDialog())

        (activity.currentFragment as BaseFragment).showToast(ru.NorneNo.MskTemaki.R.string.thanks, Toast.LENGTH_SHORT)
        // showToast takes a string resource id; the thanks resource is expected to read Thank
        // you!, read back through ShadowToast.
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast())
    }
}
