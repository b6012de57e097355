/*
 * Stand-in for crash reporting (Firebase Crashlytics can't be resolved by Maven here): logs each
 * throwable and message it gets.
 */
package com.crashlytics

import android.util.Log

object CrashlyticsManager {
    private const val TAG = "Crashlytics"

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        Log.e(TAG, "non-fatal", throwable)
    }

    @JvmStatic
    fun logMessage(message: String) {
        Log.w(TAG, message)
    }
}
