/*
 * Checks storage and infrastructure pieces: basket persistence, preference delegates, a transport
 * scheduler wired through providers, and a user agent built from registered version components. It
 * also covers an image interceptor that falls back to a default URL, plus small executor,
 * coroutine and Firebase start-up helpers. Each test builds its collaborators by hand, using
 * executors that run tasks on the calling thread so results can be asserted without waiting. The
 * interceptor test replaces the OkHttp chain with a reflection proxy that answers only request and
 * proceed.
 */
package app

import android.content.Context
import app.network.FallbackImageUrlInterceptor
import backends.BackendRegistry
import backends.TransportBackend
import com.google.firebase.components.ComponentRuntime
import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.data.pref.BasketPref
import com.norneno.data.pref.GeoPref
import com.norneno.data.pref.IntPrefValue
import com.norneno.data.pref.PolicyPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.pref.StringPrefValue
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.norneno.domain.App
import com.norneno.domain.Basket
import com.norneno.domain.utility.synchronize
import config.SchemaConfig
import coroutine.startCoroutine
import executors.ExecutorFactoryHolder
import firebase.init.FirebaseInitializer
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import runtime.EventPayload
import runtime.TransportContext
import sync.Guard
import transport.EventStoreFactory
import transport.SchedulerFactory
import transport.SchemaModule
import upload.Uploader
import version.LibraryVersionComponent
import version.UserAgentPublisher
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class PrefsPartsTest : AppTest() {

    @Test
    fun basketIsKeptAcrossInstances() {
        val food = Food().apply { id = 1; name = "Roll"; parameters = listOf(FoodParameter().apply { parameterId = 5; price = 10.0 }) }
        // Adding the same food and parameter twice merges them into one line with count 3. A fresh
        // Basket reads that line back, so baskets share state stored through BasketPref, and
        // clearing BasketPref leaves new baskets empty.
        val basket = Basket()
        basket.addItem(CartItem(food, food.parameters!![0], 2))
        basket.addItem(CartItem(food, food.parameters!![0], 1))
        assertEquals(listOf(3), Basket().getItems().map { it.count })
        BasketPref.clear()
        assertTrue(Basket().getItems().isEmpty())
    }

    @Test
    fun preferenceValuesAreStoredAndRead() {
        GeoPref.geoProtocol = GeocodingProtocolResponse.Data()
        assertTrue(GeoPref.geoProtocol != null)
        // After clear, the search URL reads as null.
        GeoPref.clear()
        assertNull(GeoPref.searchGeoUrl)

        PolicyPref.setPrivacyAccept()
        assertTrue(PolicyPref.privacyAccept)

        val prefs = App.instance.getSharedPreferences("test", Context.MODE_PRIVATE)
        // An anonymous object hosts delegated properties bound to the "test" preferences file.
        val holder = object {
            var count by IntPrefValue("count", prefs)
            var name by StringPrefValue("name", prefs, "none")
            val lazy by synchronize { prefs.getInt("count", 0) * 10 }
        }
        // IntPrefValue reports -1 for a missing key, and the direct reads show that writes reach
        // SharedPreferences at once.
        assertEquals(-1, holder.count)
        holder.count = 4
        assertEquals(4, prefs.getInt("count", 0))
        assertEquals("none", holder.name)
        holder.name = "x"
        assertEquals("x", prefs.getString("name", null))
        // A second delegate on the same key reads the stored value, not its default.
        assertEquals("x", object { val name by StringPrefValue("name", prefs, "none") }.name)
        // The synchronize value is computed on first access, after count was set to 4, giving 4 ×
        // 10 = 40. Computing it at construction would have given 0.
        assertEquals(40, holder.lazy)
        SettingsPref.setAccessToken("token")
        assertEquals("token", SettingsPref.accessToken)
    }

    @Test
    fun transportSchedulesThroughARegisteredBackend() {
        // The backend registered as "cct" renames each event by appending "!". No backend exists
        // for "none".
        val registry = BackendRegistry().apply { register("cct", TransportBackend { EventPayload(it.name + "!", it.payload) }) }
        val uploader = Uploader()
        val config = SchemaConfig("events", 2)
        val schema = SchemaModule.create { config }
        // The providers defer creation, and the store and the scheduler share the same uploader
        // and config instances.
        val store = EventStoreFactory.create(Provider { App.instance }, Provider { uploader }, schema, Provider { config }).get()
        val scheduler = SchedulerFactory.create(Provider { Executor { it.run() } }, Provider { registry }, Provider { store },
            Provider { uploader }, Provider { Guard() }).get()
        val errors = ArrayList<Exception?>()
        // Each send reports null on success or the exception on failure. Indexing errors in send
        // order holds because the executor runs each task inline.
        scheduler.send(TransportContext("cct"), EventPayload("open", byteArrayOf(1)), { errors.add(it) })
        scheduler.send(TransportContext("none"), EventPayload("open", byteArrayOf(1)), { errors.add(it) })
        assertNull(errors[0])
        assertTrue(errors[1] is IllegalArgumentException)
        // Only the transformed event reaches the uploader, and the store records one scheduled
        // entry for cct.
        assertEquals(listOf("open!"), uploader.saved(TransportContext("cct")).map { it.name })
        assertEquals(listOf(TransportContext("cct") to 1), store.scheduled())
    }

    @Test
    fun userAgentComesFromTheRegisteredVersions() {
        // The components are registered on an inline executor. The publisher joins name/version
        // pairs with spaces, so the check compares them as a set and ignores their order.
        val runtime = ComponentRuntime.builder(Executor { it.run() })
            .addComponent(LibraryVersionComponent.forVersion("app", "1.0"))
            .addComponent(LibraryVersionComponent.forVersion("kotlin", "2.1"))
            .addComponent(UserAgentPublisher.component())
            .build()
        val agent = runtime.get(com.google.firebase.platforminfo.UserAgentPublisher::class.java).getUserAgent()
        assertEquals(setOf("app/1.0", "kotlin/2.1"), agent.split(" ").toSet())
    }

    @Test
    fun fallbackInterceptorRequestsTheDefaultImage() {
        SettingsPref.defaultImageUrl = "https://localhost/default.png"
        val requested = ArrayList<String>()
        val original = Request.Builder().url("https://localhost/broken.png").build()
        // The proxy's request returns the original, while proceed records each URL and throws for
        // the original request. The interceptor therefore has to retry with
        // SettingsPref.defaultImageUrl.
        val chain = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Interceptor.Chain::class.java)) { _, method, args ->
            when (method.name) {
                "request" -> original
                "proceed" -> {
                    val request = args[0] as Request
                    requested += request.url().toString()
                    if (request === original) throw IllegalArgumentException("bad image url")
                    Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build()
                }
                else -> null
            }
        } as Interceptor.Chain
        val response = FallbackImageUrlInterceptor().intercept(chain)
        // The broken URL is expected first and the default second, and the returned response
        // belongs to the second request.
        assertEquals(listOf("https://localhost/broken.png", "https://localhost/default.png"), requested)
        assertEquals("https://localhost/default.png", response.request().url().toString())
    }

    @Test
    fun executorsAndCoroutineStartAndFirebaseInit() {
        val latch = CountDownLatch(1)
        ExecutorFactoryHolder.getFactory().newSingleThreadExecutor({ Thread(it) }, 1).execute { latch.countDown() }
        // The latch shows the task ran within 5 seconds.
        assertTrue(latch.await(5, TimeUnit.SECONDS))

        var result: Result<Any?>? = null
        // startCoroutine calls the block with the given argument and reports through the
        // continuation. Because the result is read right after the call, the resume is expected to
        // happen before startCoroutine returns.
        startCoroutine({ value -> "got $value" }, 7, Continuation(EmptyCoroutineContext) { result = it })
        assertEquals("got 7", result!!.getOrNull())
        // A thrown exception is expected as a failed Result, not thrown out of the call.
        startCoroutine({ throw IllegalStateException("no") }, null, Continuation(EmptyCoroutineContext) { result = it })
        assertTrue(result!!.exceptionOrNull() is IllegalStateException)

        // Only checks that initialization runs without throwing.
        FirebaseInitializer.initialize(App.instance)
    }
}
