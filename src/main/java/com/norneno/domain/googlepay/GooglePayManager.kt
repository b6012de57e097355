/*
 * Holds Google Pay state in a singleton: an enabled flag and an order id, both settable only from
 * inside it. checkIsGooglePayEnabled always sets the flag to false. reqPayment only logs to
 * Crashlytics when the flag is off. holdResult returns null for a missing intent and the cancelled
 * constant for any other intent, whatever the codes.
 */
package com.norneno.domain.googlepay

import android.content.Context
import android.content.Intent
import base.BaseActivity
import com.crashlytics.CrashlyticsManager

object GooglePayManager {
    var isGooglePayEnabled = false
        private set
    var orderId: String? = null
        private set

    fun checkIsGooglePayEnabled(context: Context) {
        isGooglePayEnabled = false
    }

    fun reqPayment(
        activity: BaseActivity,
        currency: String,
        merchantId: String,
        gateway: String,
        requestCode: Int,
        orderId: String
    ) {
        if (!isGooglePayEnabled) CrashlyticsManager.logMessage("Request Payment when google pay disable")
    }

    fun holdResult(requestCode: Int, resultCode: Int, data: Intent?): String? {
        if (data == null) return null
        return GOOGLE_PAY_CANCELLED
    }
}
