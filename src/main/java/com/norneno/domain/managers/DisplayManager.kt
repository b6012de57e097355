/*
 * Returns the default display from the window service, or null when the context gives no
 * WindowManager.
 */
package com.norneno.domain.managers

import android.content.Context
import android.view.Display
import android.view.WindowManager

object DisplayManager {
    @Suppress("DEPRECATION")
    fun getManager(context: Context): Display? =
        (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay
}
