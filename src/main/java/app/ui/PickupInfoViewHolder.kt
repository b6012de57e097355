/*
 * Finds a marker window's title and description views once, then fills them from a pickup address
 * or a district. render returns that same view.
 */
package app.ui

import android.view.View
import android.widget.TextView
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress
import ru.NorneNo.MskTemaki.R

/**
 * Fills the custom_map_marker window with a pickup point or a district.
 */
class PickupInfoViewHolder(private val view: View) {
    private val titleView: TextView = view.findViewById(R.id.marker_title)!!
    private val descriptionView: TextView = view.findViewById(R.id.marker_description)!!

    fun bind(address: PickupAddress) {
        titleView.text = address.name ?: address.address.orEmpty()
        // Null parts are dropped, so a missing phone leaves only the address, with no trailing
        // line.
        descriptionView.text = listOfNotNull(address.address, address.phone).joinToString("\n")
    }

    fun bind(district: District) {
        titleView.text = district.name.orEmpty()
        descriptionView.text = ""
    }

    fun render(): View = view
}
