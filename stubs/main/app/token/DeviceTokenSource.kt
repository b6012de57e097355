/*
 * Stand-in for the push device token (Firebase Messaging can't be resolved by Maven here): it
 * issues one random device token per install, keeps it in the app's SharedPreferences and hands
 * the same token on each later call.
 */
package app.token

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

object DeviceTokenSource {
    private const val KEY_TOKEN = "device_token"
    private var prefs: SharedPreferences? = null

    fun initialize(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("device_token_source", Context.MODE_PRIVATE)
    }

    /** Hands [callback] the token, or an error text when [initialize] was not called. */
    fun fetchToken(callback: (String?, String?) -> Unit) {
        val prefs = prefs ?: return callback(null, "not initialized")
        val token = prefs.getString(KEY_TOKEN, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_TOKEN, it).apply() }
        callback(token, null)
    }
}
