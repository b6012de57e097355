/*
 * Creates the MapView in code instead of inflating a layout. The view is full width with a
 * wrap-content height, and it is attached to the parent only when attachToParent is true.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.maps.MapView

/**
 * The views of CustomMapView: its MapView.
 */
class CustomMapViewBinding private constructor(val mapView: MapView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CustomMapViewBinding {
            val mapView = MapView(inflater.context).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            // Without attachToParent, the caller must add mapView to a parent itself.
            if (attachToParent) parent.addView(mapView)
            return CustomMapViewBinding(mapView)
        }
    }
}
