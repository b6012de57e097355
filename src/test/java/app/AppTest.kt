package app

import backend.BackendServer
import com.norneno.data.dto.auth.AuthDto
import com.norneno.domain.App
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.ICommand
import com.norneno.domain.command.SignInCommand
import com.norneno.domain.managers.AuthManager
import network.ApiResponseHandler
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the app under Robolectric against the stand-in backend, started once before the App is
 * created, with its base-URL setting pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /** Runs [command] through the app's controller and waits for its result or error. */
    fun <T> execute(command: ICommand): Pair<T?, Throwable?> {
        var result: T? = null
        var error: Throwable? = null
        var done = false
        // done is set by whichever callback runs first, and await waits for it.
        App.instance.appComponent.controller().execute(command, BaseLoadCallback<T>().apply {
            onSuccess = { result = it; done = true }
            onError = { error = it; done = true }
        })
        // await runs the main looper so that posted callbacks can run.
        await { done }
        // Normally exactly one side is set, but a callback given null leaves both null.
        return result to error
    }

    fun signIn(phone: String) {
        // The name is derived from the phone, for example "Test 9000000001", and tests check for
        // it.
        execute<Any>(SignInCommand(false, AuthManager.mapJson(AuthDto(phone = phone, name = "Test $phone"))))
    }

    /** Lets the main looper run until [condition] holds. */
    fun await(condition: () -> Boolean) {
        // The test fails if the condition does not hold within 10,000 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            // A short pause lets work on other threads progress between looper runs.
            Thread.sleep(10)
        }
    }

    /** The texts [view] and its children show. */
    fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the dialog shown last. */
    fun dialogTexts(): List<String> =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) }.orEmpty()

    companion object {
        val server = BackendServer()
        private var url: String? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Starts the server only on the first call. Later calls reuse its URL.
            url = url ?: server.start()
            // Set on every call, which also restores the URL after a test has pointed it
            // elsewhere.
            ApiResponseHandler.baseUrl = url
        }
    }
}
