/*
 * Checks payment result handling and the about-app screen inside a running MainActivity built by
 * Robolectric. The Listener records each PayUseCase callback as a string, so tests compare the
 * order and content of events, and it also tracks whether progress is showing. Offline cases point
 * ApiResponseHandler.baseUrl at a local address with no server behind it, then call startServer to
 * get a working server again.
 */
package app

import android.os.Looper
import com.norneno.data.dto.payment.D3S
import com.norneno.domain.App
import com.norneno.domain.useCase.PayUseCase
import com.norneno.presentation.feature.main.activity.MainActivity
import app.navigation.FragmentDestinations
import network.ApiResponseHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.about.AboutAppFragment
import java.time.Duration

class PayAboutTest : AppTest() {

    /**
     * Events are plain strings such as "gp true o1" or "result false". showProgress and
     * hideProgress only toggle the progress flag.
     */
    private class Listener : PayUseCase.Listener {
        val events = ArrayList<String>()
        var progress = false
        override fun showProgress() { progress = true }
        override fun hideProgress() { progress = false }
        override fun resultGP(isSuccess: Boolean, orderId: String) { events += "gp $isSuccess $orderId" }
        override fun result(isSuccess: Boolean) { events += "result $isSuccess" }
        override fun d3s(d3S: D3S) { events += "3ds" }
        override fun recheck() { events += "recheck" }
    }

    /**
     * Collects the views in this tree whose visible text matches, using the platform search.
     */
    private fun android.view.View.findViewsWithText(text: String) =
        ArrayList<android.view.View>().also { findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }

    /**
     * setup drives the activity through create, start and resume, so dialogs and fragments have a
     * window to attach to.
     */
    private fun startActivity() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun googlePayOrderIsPaidAndTheTransactionFound() {
        startActivity()
        val pay = App.instance.appComponent.payUseCase()
        val listener = Listener()
        // The order result must be the first event. Checking the transaction afterwards adds a
        // second event, and progress is expected to be hidden by then.
        pay.sendOrderRequestGP("test", "o1", "token", listener)
        await { listener.events.isNotEmpty() }
        assertEquals(listOf("gp true o1"), listener.events)

        pay.checkTransactionStatus("test", "o1", listener)
        await { listener.events.size == 2 }
        assertEquals("result true", listener.events[1])
        assertTrue(!listener.progress)
        assertTrue(dialogTexts().any { it.startsWith("Your order is paid.") })
    }

    @Test
    fun transactionCheckRetriesThenGivesUp() {
        startActivity()
        val pay = App.instance.appComponent.payUseCase()
        // Each round waits until a retry is queued on the main looper or a result has arrived,
        // then advances the clock 5 seconds to run it. After four rounds a single failed result
        // and the not-found dialog are expected.
        fun checkUntilGivenUp(orderId: String) {
            val listener = Listener()
            pay.checkTransactionStatus("test", orderId, listener)
            repeat(4) {
                // nextScheduledTaskTime is zero while nothing is queued, so a positive value means
                // the next retry is waiting.
                await { shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() > 0 || listener.events.isNotEmpty() }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            }
            await { listener.events.isNotEmpty() }
            assertEquals(listOf("result false"), listener.events)
            assertTrue(dialogTexts().contains("The payment was not found yet."))
        }
        // unpaid: the server answers "transaction not found"
        checkUntilGivenUp("o2")
        // Requests to this address are expected to fail, so the second run checks giving up after
        // connection errors. The finally block brings the server back for the tests that follow.
        ApiResponseHandler.baseUrl = "http://127.0.0.1:9/api/"
        try {
            checkUntilGivenUp("o1")
        } finally {
            startServer()
        }
    }

    @Test
    fun aboutAppShowsTheDocumentsAndReloads() {
        val activity = startActivity()
        App.instance.router.navigateTo(FragmentDestinations.aboutAppScreen(), false)
        // The fragment loads its documents asynchronously, so the wait covers both the navigation
        // and the loaded text. Going back is then expected to leave the screen.
        await { activity.currentFragment is AboutAppFragment && texts(activity.currentFragment!!.requireView()).contains("Terms of use") }
        assertTrue(texts(activity.currentFragment!!.requireView()).contains("Privacy policy"))
        App.instance.router.back()
        await { activity.currentFragment !is AboutAppFragment }
    }

    @Test
    fun aboutAppOfflineShowsTheErrorAndReloads() {
        val activity = startActivity()
        ApiResponseHandler.baseUrl = "http://127.0.0.1:9/api/"
        App.instance.router.navigateTo(FragmentDestinations.aboutAppScreen(), false)
        // With the server unreachable, the load failure shows as a dialog. The server is restarted
        // before Reload is tapped, and the documents are then expected to load.
        await { dialogTexts().contains("Loading failed. Check the connection and try again.") }
        startServer()
        val reload = activity.currentFragment!!.requireView().findViewsWithText("Reload")
        reload.single().performClick()
        await { texts(activity.currentFragment!!.requireView()).contains("Privacy policy") }
    }
}
