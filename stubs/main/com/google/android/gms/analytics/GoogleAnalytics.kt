/*
 * Stand-in for Google Analytics (play-services-analytics), whose implementation artifact is not
 * served here: the analytics instance, its trackers, and the event and screen-view hit builders
 * that the app's trackers call. Hits are built from what the builders are given and logged with
 * their tracker id.
 */
package com.google.android.gms.analytics

import android.content.Context
import android.util.Log

class GoogleAnalytics private constructor() {
    private val trackers = HashMap<String, Tracker>()

    /** The tracker for [trackingId], one per id. */
    fun newTracker(trackingId: String): Tracker = trackers.getOrPut(trackingId) { Tracker(trackingId) }

    companion object {
        private var instance: GoogleAnalytics? = null

        fun getInstance(context: Context): GoogleAnalytics = instance ?: GoogleAnalytics().also { instance = it }
    }
}

class Tracker(val trackingId: String) {
    private var screenName: String? = null
    private var exceptionReporting = false

    /** Turns exception reporting on or off. */
    fun enableExceptionReporting(enabled: Boolean) {
        // Only stored here; the real tracker reports uncaught exceptions.
        exceptionReporting = enabled
    }

    /** Sets the screen name that later hits carry. */
    fun setScreenName(name: String?) {
        screenName = name
    }

    /** Sends one hit. */
    fun send(hit: Map<String, String>) {
        val params = LinkedHashMap(hit)
        screenName?.let { params["&cd"] = it }
        // Only logged here; the real tracker sends the hit to Google Analytics.
        Log.i("GoogleAnalytics", "$trackingId hit $params")
    }
}

class HitBuilders {
    open class HitBuilder<T : HitBuilder<T>>(type: String) {
        protected val params = LinkedHashMap<String, String>().apply { put("&t", type) }

        @Suppress("UNCHECKED_CAST")
        protected fun set(key: String, value: String?): T {
            if (value != null) params[key] = value
            return this as T
        }

        /** Builds the hit's parameter map. */
        fun build(): Map<String, String> = LinkedHashMap(params)
    }

    class EventBuilder : HitBuilder<EventBuilder>("event") {
        fun setCategory(category: String?): EventBuilder = set("&ec", category)

        fun setAction(action: String?): EventBuilder = set("&ea", action)

        fun setLabel(label: String?): EventBuilder = set("&el", label)
    }

    class ScreenViewBuilder : HitBuilder<ScreenViewBuilder>("screenview")
}
