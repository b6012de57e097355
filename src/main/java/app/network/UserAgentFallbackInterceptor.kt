/*
 * Strips any User-Agent header before proceeding; if proceeding throws IllegalArgumentException,
 * it sends a fresh GET to the stored default image URL, or a fixed address when unset, with none
 * of the original headers. Other exceptions propagate.
 */
package app.network

import com.norneno.data.pref.SettingsPref

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentFallbackInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request().newBuilder().removeHeader("User-Agent").build())
        } catch (exc: IllegalArgumentException) {
            // fall back to a request for the default image URL
            return chain.proceed(Request.Builder()
                .url(SettingsPref.defaultImageUrl ?: "https://google.com")
                .build())
        }
    }
}
