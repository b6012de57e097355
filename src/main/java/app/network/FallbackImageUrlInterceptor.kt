/*
 * Proceeds with each request unchanged; if that throws IllegalArgumentException, it sends a fresh
 * GET to the stored default image URL, or a fixed address when none is stored, with none of the
 * original headers.
 */
package app.network

import com.norneno.data.pref.SettingsPref

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FallbackImageUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (exc: IllegalArgumentException) {
            // fall back to a request for the default image URL
            return chain.proceed(Request.Builder()
                .url(SettingsPref.defaultImageUrl ?: "https://google.com")
                .build())
        }
    }
}
