/*
 * Reports the real display height and width in pixels. On Android R and newer it reads the current
 * window bounds from WindowManager. On older versions it fills DisplayMetrics from the display
 * that DisplayManager.getManager returns. getHeight and getWidth each query again on every call,
 * so nothing is cached.
 */
package com.norneno.domain.utility

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.annotation.RequiresApi
import com.norneno.domain.managers.DisplayManager

object RealMetricsUtils {

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getNewMetrics(context: Context): WindowMetrics {
        return context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
    }

    @Deprecated("Use only for < Android 12, contains deprecated classes")
    @Suppress("DEPRECATION")
    private fun getOldMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val display = DisplayManager.getManager(context)
        // If no display is returned, the metrics stay unfilled and both sizes read as 0.
        display?.getRealMetrics(metrics)
        return metrics
    }

    fun getHeight(context: Context): Int {
        // This choice must match getNewMetrics, which is callable only from Android R onward.
        val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getNewMetrics(context).bounds.height()
        } else {
            getOldMetrics(context).heightPixels
        }

        return height
    }

    fun getWidth(context: Context): Int {
        val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getNewMetrics(context).bounds.width()
        } else {
            getOldMetrics(context).widthPixels
        }

        return width
    }

}
