/*
 * Keeps whether the privacy dialog was accepted, in a private SharedPreferences file named from
 * the package name and obtained from App.instance through the synchronize delegate.
 */
package com.norneno.data.pref

import android.content.Context
import android.content.SharedPreferences
import com.norneno.domain.App
import com.norneno.domain.utility.synchronize

private const val KEY_PRIVACY_DIALOG_ACCEPT = "KEY_1"

object PolicyPref {

    const val ERROR_LONG = 0L

    private val sharedPreferences: SharedPreferences by synchronize {
        val instance: Context = App.instance
        instance.getSharedPreferences("${instance.packageName}policy_pref", Context.MODE_PRIVATE)
    }

    /**
     * Reads false until setPrivacyAccept has run; nothing here sets it back to false.
     */
    val privacyAccept: Boolean
        get() = sharedPreferences.getBoolean(KEY_PRIVACY_DIALOG_ACCEPT, false)

    fun setPrivacyAccept() {
        sharedPreferences.edit().putBoolean(KEY_PRIVACY_DIALOG_ACCEPT, true).apply()
    }

}
