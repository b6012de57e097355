/*
 * Is the contract a concrete map view fulfils. Callers assign the listener properties to hear of
 * camera moves, picked addresses, districts and pickup points, and of the map being ready. They
 * then steer the map with the show, move, padding and clear methods, and pass it the host's
 * lifecycle events through onLifecycleEvent.
 */
package app.ui.map

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress

/**
 * A map to pick an address, a district or a pickup point on.
 */
abstract class AddressMapView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attributeSet, defStyleAttr) {
    abstract var cameraMoveListener: ((GeoCoordinates) -> Unit)?
    abstract var selectAddressListener: ((GeoCoordinates, List<District>?) -> Unit)?
    abstract var selectPickupAddressListener: ((PickupAddress) -> Unit)?
    abstract var selectDistrictListener: ((District, String?) -> Unit)?
    abstract var mapOnInit: (() -> Unit)?

    abstract fun showCity(city: City?)

    abstract fun showPickupAddresses(pickupAddresses: List<PickupAddress>?)

    abstract fun showTitle(title: String)

    abstract fun clearMap()

    abstract fun moveCamera(latLng: GeoCoordinates, zoom: Float)

    abstract fun centerOnUser()

    abstract fun onLifecycleEvent(event: Lifecycle.Event)

    abstract fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int)
}
