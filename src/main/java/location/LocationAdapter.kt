/*
 * Lists GeoAddress results in a RecyclerView and reports taps through the listener passed to the
 * constructor. Each holder registers its click handler once and remembers the address it was last
 * bound to. A recycled row therefore reports the address it currently shows.
 */
package location

import adapter.BaseListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norneno.data.dto.geolocation.GeoAddress
import extensions.bindView
import ru.NorneNo.MskTemaki.R

class LocationAdapter(val listener: (GeoAddress?) -> Unit) : BaseListAdapter() {

    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int) =
        bindHolder(holder as LocationViewHolder, position)

    fun bindHolder(holder: LocationAdapter.LocationViewHolder, position: Int) =
        holder.bind(getItem(position) as GeoAddress)

    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int) =
        LocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_location_list, parent, false))

    /**
     * The holder is declared inner so its click handler can reach the adapter's listener.
     */
    inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val iconView by itemView.bindView<ImageView>(R.id.item_location_icon)
        private val nameView by itemView.bindView<TextView>(R.id.item_location_name)
        private val descriptionView by itemView.bindView<TextView>(R.id.item_location_description)

        // This stays null until the first bind, so a click before then passes null to the
        // listener.
        private var address: GeoAddress? = null

        init {
            // The handler is attached once per holder rather than on every bind. It reads address
            // at click time.
            itemView.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) =
            listener.invoke(address)

        fun bind(model: GeoAddress) {
            address = model
            iconView.setImageResource(R.drawable.ic_mappin)
            nameView.text = model.display
            val description = model.description
            // An empty description hides the view with GONE, so the row collapses instead of
            // leaving a blank line.
            val needHideDescription = description.length <= 0
            descriptionView.visibility = if (needHideDescription) View.GONE else View.VISIBLE
            // The text is set only when the view is shown, so a hidden view may still hold an
            // earlier row's description, but that text is never visible.
            if (!needHideDescription) {
                descriptionView.text = description
            }
        }
    }
}
