/*
 * Supplies info-window contents for district markers. getInfoWindow returns null, so the default
 * frame stays. getInfoContents inflates the marker layout, finds the district whose id string
 * equals the marker's snippet, and renders it through PickupInfoViewHolder. When no district
 * matches, it returns null, which leaves the default contents.
 */
package app.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.norneno.data.dto.locations.District
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import ru.NorneNo.MskTemaki.R
import app.ui.PickupInfoViewHolder

class DistrictInfoWindowAdapter(
    private val context: Context,
    private val districts: List<District>
) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        val markerId = marker.snippet

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view =
            inflater.inflate(R.layout.custom_map_marker, LinearLayout(context), false)

        val district = districts.find { markerId == it.id.toString() }
        return district?.let {
            PickupInfoViewHolder(view).apply {
                bind(it)
            }.render()
        }
    }

}
