package ui.layout

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import app.util.AppSettingsNavigator
import app.util.ViewUtils
import com.norneno.domain.App

object LayoutSizer {
    // Match parent in portrait (and in the layout editor), otherwise a fraction of the screen size.
    fun applyHeight(view: View) {
        val orientation = if (view.isInEditMode) {
            Configuration.ORIENTATION_PORTRAIT
        } else {
            // Orientation comes from the application resources, not the view's context.
            App.instance.resources.configuration.orientation
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewUtils.setHeight(view, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            // Landscape height is the screen height over 1.5, truncated: 1080 px gives 720.
            ViewUtils.setHeight(view, (AppSettingsNavigator.getScreenHeight(App.instance) / 1.5).toInt())
        }
    }
}
