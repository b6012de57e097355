/*
 * Stand-in for Google Analytics (play-services-analytics), whose implementation artifact is not
 * served here. The class and member names are the shrunk ones that the app's trackers call:
 * b_2 = the analytics instance, g_2 = a tracker, c_2 = an event hit builder, e = a screen-view hit
 * builder. Hits are built from what the builders are given and logged with their tracker id.
 */
package o6

import android.content.Context
import android.util.Log

class b_2 private constructor() {
    private val trackers = HashMap<String, g_2>()

    /** The tracker for [trackingId], one per id. */
    fun i(trackingId: String): g_2 = trackers.getOrPut(trackingId) { g_2(trackingId) }

    companion object {
        private var instance: b_2? = null

        fun g(context: Context): b_2 = instance ?: b_2().also { instance = it }
    }
}

class g_2(val trackingId: String) {
    private var screenName: String? = null
    private var exceptionReporting = false

    /** Turns exception reporting on or off. */
    fun a(enabled: Boolean) {
        exceptionReporting = enabled
    }

    /** Sets the screen name that later hits carry. */
    fun t(name: String?) {
        screenName = name
    }

    /** Sends one hit. */
    fun b(hit: Map<String, String>) {
        val params = LinkedHashMap(hit)
        screenName?.let { params["&cd"] = it }
        Log.i("GoogleAnalytics", "$trackingId hit $params")
    }
}

open class HitBuilder<T : HitBuilder<T>>(type: String) {
    protected val params = LinkedHashMap<String, String>().apply { put("&t", type) }

    @Suppress("UNCHECKED_CAST")
    protected fun set(key: String, value: String?): T {
        if (value != null) params[key] = value
        return this as T
    }

    /** Builds the hit's parameter map. */
    fun a(): Map<String, String> = LinkedHashMap(params)
}

class c_2 : HitBuilder<c_2>("event") {
    fun d(category: String?): c_2 = set("&ec", category)

    fun c(action: String?): c_2 = set("&ea", action)

    fun e(label: String?): c_2 = set("&el", label)
}

class e : HitBuilder<e>("screenview")
