/*
 * Stand-in for the AppMetrica SDK (io.appmetrica.analytics), whose ~30 AAR modules can't be
 * resolved by Maven here. It keeps the activation state and one reporter per API key, and logs
 * every session call and reported event.
 */
package io.appmetrica.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import io.appmetrica.analytics.ecommerce.ECommerceEvent

object AppMetrica {
    private const val TAG = "AppMetrica"
    private var config: AppMetricaConfig? = null
    private val reporters = HashMap<String, IReporter>()
    private var locationTracking = true
    private var activityAutoTracking = false

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        this.config = config
        Log.i(TAG, "activated with ${config.apiKey}")
    }

    @JvmStatic
    fun activateReporter(context: Context, config: ReporterConfig) {
        reporters.getOrPut(config.apiKey) { IReporter(config.apiKey) }
    }

    @JvmStatic
    fun getReporter(context: Context, apiKey: String): IReporter =
        reporters.getOrPut(apiKey) { IReporter(apiKey) }

    @JvmStatic
    fun setLocationTracking(enabled: Boolean) {
        locationTracking = enabled
    }

    /**
     * Only a flag is set here and nothing reads it, so sessions are logged solely from explicit
     * resumeSession and pauseSession calls. AppMetrica itself registers for the application's
     * activity lifecycle and tracks sessions on its own.
     */
    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        activityAutoTracking = true
    }

    @JvmStatic
    fun resumeSession(activity: Activity) {
        checkActivated()
        Log.i(TAG, "resume session ${activity.javaClass.simpleName}")
    }

    @JvmStatic
    fun pauseSession(activity: Activity) {
        checkActivated()
        Log.i(TAG, "pause session ${activity.javaClass.simpleName}")
    }

    @JvmStatic
    fun reportEvent(name: String, value: String?) {
        checkActivated()
        Log.i(TAG, "event $name $value")
    }

    @JvmStatic
    fun reportEvent(name: String, attributes: Map<String, Any>?) {
        checkActivated()
        Log.i(TAG, "event $name $attributes")
    }

    private fun checkActivated() {
        checkNotNull(config) { "AppMetrica is not activated" }
    }
}

class AppMetricaConfig private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build() = AppMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

class ReporterConfig private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build() = ReporterConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

class IReporter(val apiKey: String) {
    private val tag = "AppMetrica:$apiKey"
    var sessionActive = false
        private set

    fun resumeSession() {
        sessionActive = true
        Log.i(tag, "resume session")
    }

    fun pauseSession() {
        sessionActive = false
        Log.i(tag, "pause session")
    }

    fun reportEvent(name: String, value: String?) = Log.i(tag, "event $name $value")

    fun reportEvent(name: String, attributes: Map<String, Any>?) = Log.i(tag, "event $name $attributes")

    fun reportECommerce(event: ECommerceEvent) = Log.i(tag, "e-commerce $event")
}
