/*
 * Gives the real display height and width in pixels. On Android R and newer it reads the current
 * window bounds from WindowManager. On older versions it reads the display's real size into a
 * Point. Each call queries again, and the width and height getters share the same version branch.
 */
package com.norneno.domain.utility

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.annotation.RequiresApi
import com.norneno.domain.managers.DisplayManager

object RealSizeUtils {

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getNewSize(context: Context): WindowMetrics {
        // The window manager is looked up by its service-name constant and cast, rather than
        // looked up by class.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return windowManager.currentWindowMetrics
    }

    @Deprecated("Use only for < Android 12, contains deprecated classes")
    @Suppress("DEPRECATION")
    private fun getOldSize(context: Context): Point {
        val size = Point()
        val display = DisplayManager.getManager(context)
        // With no display, the Point stays at (0, 0), so callers get 0 for both dimensions.
        display?.getRealSize(size)
        return size
    }

    fun getHeight(context: Context): Int {
        val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
             getNewSize(context).bounds.height()
        } else {
             getOldSize(context).y
        }

        return height
    }

    fun getWidth(context: Context): Int {
        val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getNewSize(context).bounds.width()
        } else {
            getOldSize(context).x
        }

        return width
    }

}
