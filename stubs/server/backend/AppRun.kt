/*
 * Starts the app the way it runs here: under Robolectric, the real App and MainActivity from the
 * manifest, against the stand-in backend (BackendServer) on a loopback port that the app's
 * base-URL setting is pointed at; then prints what the first screen shows.
 */
package backend

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norneno.presentation.feature.main.activity.MainActivity
import network.ApiResponseHandler
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun start() {
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            repeat(20) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
            }
            println("Screen: ${activity.currentFragment?.javaClass?.simpleName}")
            texts(activity.window.decorView).forEach { println("  shows: $it") }
            println("Backend: ${server.tokens.size} device(s) authorized, ${server.registrations.size} install(s) registered")
        } finally {
            server.stop()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private val server = BackendServer()

        /** Runs before Robolectric creates the App, so that its first requests reach the server. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiResponseHandler.baseUrl = server.start()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppRun::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
