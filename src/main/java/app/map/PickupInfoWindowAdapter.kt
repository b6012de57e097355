/*
 * Supplies the info window content for pickup markers placed by MapHelper.addPickupMarkers.
 * getInfoWindow returns null so that the map keeps its default frame and calls getInfoContents.
 * That method finds the pickup whose id string equals the marker's snippet and renders it through
 * PickupInfoViewHolder.
 */
package app.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.ui.PickupInfoViewHolder
import com.norneno.data.dto.pickup.PickupAddress
import ru.NorneNo.MskTemaki.R

class PickupInfoWindowAdapter(
    private val context: Context,
    private val pickups: List<PickupAddress>,
) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        val id = marker.snippet

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The LinearLayout parent only supplies layout parameters; false keeps the view
        // unattached, because the map draws it itself.
        val infoWindow: View = layoutInflater.inflate(R.layout.custom_map_marker, LinearLayout(context), false)

        val address = pickups.firstOrNull { it.id.toString() == id }
        if (address!= null) {
            val msgHolder = PickupInfoViewHolder(infoWindow)
            msgHolder.bind(address)
            return msgHolder.render()
        }

        // With no matching pickup, null lets the map show its default contents.
        return null
    }
}
