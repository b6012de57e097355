/*
 * Reads facts about the installed app and the device through the application's PackageManager, for
 * the user agent and for camera checks.
 */
package com.norneno.domain.utility

import android.content.pm.PackageManager
import android.os.Build
import com.norneno.domain.App

object DomainUtils {
    /** "<package>/<version> (Android <release>; <model>)". */
    fun getUserAgent(): String {
        val app = App.instance
        // A null versionName falls back to "1.0".
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "1.0"
        return "${app.packageName}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    fun isHaveCamera(): Boolean = App.instance.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
