package app

import backend.BackendServer
import com.norneno.domain.App
import com.norneno.presentation.feature.main.activity.MainActivity
import network.ApiResponseHandler
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ui.menu.MenuFragment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = BackendServer()

    @Before
    fun setUp() {
        ApiResponseHandler.baseUrl = server.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun appStartsOnTheMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.currentFragment as? MenuFragment)
    }
}
