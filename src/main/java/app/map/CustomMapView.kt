package app.map

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import app.geolocation.GeoUtils
import app.ui.map.AddressMapView
import app.util.hasItems
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress
import com.norneno.data.pref.ThemePref
import com.norneno.domain.utility.RealMetricsUtils
import com.google.android.gms.maps.model.LatLng
import config.MapConfig
import databinding.CustomMapViewBinding
import p7.b_2
import p7.c_2
import r7.d_2
import r7.e
import r7.i_2

class CustomMapView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AddressMapView(context, attributeSet, defStyleAttr) {

    private var googleMap: c_2? = null
    private var binding: CustomMapViewBinding? = null
    private var created = false

    override var cameraMoveListener: ((GeoCoordinates) -> Unit)? = null
    override var selectAddressListener: ((GeoCoordinates, List<District>?) -> Unit)? = null
    override var selectPickupAddressListener: ((PickupAddress) -> Unit)? = null
    override var selectDistrictListener: ((District, String?) -> Unit)? = null
    override var mapOnInit: (() -> Unit)? = null

    // -1 until a height has been applied for an orientation
    private var orientation = -1
    private var markers = listOf<e>()

    init {
        binding = CustomMapViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun showCity(city: City?) {
        googleMap?.let { map ->
            val districts = city?.districts

            val coords = mutableListOf<LatLng>()

            districts?.forEach { district ->
                val title = district.name
                // Colors are hex strings without '#'; the fill prepends alpha 40 (about 25%
                // opacity) to the same color, so a value that already has an alpha byte fails to
                // parse.
                var color = district.polygons?.color ?: "FFFFFF"

                district.polygons?.coordinates?.forEach { polygon ->
                    val polygonOptions =
                        i_2()
                            .w(3f)
                            .v(Color.parseColor("#$color"))
                            .b(Color.parseColor("#40$color"))
                    (polygon as ArrayList<ArrayList<String>>).forEach { coordinate ->
                        polygonOptions.a(LatLng(coordinate[0].toDouble(), coordinate[1].toDouble()))
                    }
                    val coordinates = polygonOptions.e()

                    val geoCoordinates = coordinates.map { GeoCoordinates(it.a, it.b) }
                    // The label marker sits at the average of the polygon's vertices, so one
                    // district with several polygons gets one marker per polygon.
                    val averagePolygonPoint = GeoUtils.averagePoint(geoCoordinates)

                    val latLng = LatLng(averagePolygonPoint.latitude, averagePolygonPoint.longitude)

                    coords.add(latLng)

                    MapHelper.createMarker(
                        context = context,
                        position = MapHelper.toGeoCoordinates(latLng),
                        text = title,
                        textSizeSp = 15,
                        textPaddingSp = 12,
                        color = Color.parseColor("#$color"),
                        id = district.id.toString()
                    )?.let { marker ->
                        map.a(marker)?.e(district.id)
                    }

                    map.b(polygonOptions).apply {
                        // Polygons are tagged with the district id and made clickable so the
                        // polygon click handler can find the district.
                        c(district.id)
                        b(true)
                    }
                }
            }

            districts?.let {
                map.j(DistrictInfoWindowAdapter(context, districts))
            }

            // This click listener replaces any earlier one; showDistricts sets its own, so the
            // last call wins.
            map.o { marker ->
                marker.f()
                val districtId = marker.c() as? Int

                // With a null district list or an unmatched tag the click does nothing beyond the
                // marker call above.
                val district = districts?.find { it.id == districtId }
                district?.let {
                    selectDistrictListener?.invoke(district, "FROM_POPUP")
                }

            }
            map.p { polygon ->
                val districtId = polygon.a() as? Int

                val district = districts?.find { it.id == districtId }
                district?.let {
                    selectDistrictListener?.invoke(district, "FROM_POLYGON")
                }

            }
        }
    }

    override fun showDistricts(pickupAddresses: List<PickupAddress>?) {
        googleMap?.let { map ->
            if (pickupAddresses != null && pickupAddresses.hasItems()) {
                markers = MapHelper.addPickupMarkers(context, map, pickupAddresses)
            }

            // A null or empty address list adds no markers but still installs this listener, which
            // then never matches.
            map.o { marker ->
                marker.f()
                val addressId = marker.c() as? Int

                val pickupAddress = pickupAddresses?.find { it.id == addressId }

                pickupAddress?.let {
                    selectPickupAddressListener?.invoke(it)
                }

            }
        }
    }

    override fun showTitle(title: String) {
        // Matches on marker title text, so the first marker with an equal title is used when
        // titles repeat.
        val activeMarker = markers.find { it.d() == title }
        activeMarker?.f()
    }

    /**
     * Drops every listener and the binding; after this, map calls are no-ops until a new map
     * arrives.
     */
    override fun clearMap() {
        cameraMoveListener = null
        selectAddressListener = null
        selectPickupAddressListener = null
        selectDistrictListener = null
        googleMap?.d()
        googleMap = null
        mapOnInit = null
        binding = null
    }

    override fun moveCamera(latLng: GeoCoordinates, zoom: Float) {
        googleMap?.h(
            b_2.b(
                LatLng(
                    latLng.latitude,
                    latLng.longitude
                ), zoom
            )
        )
    }

    override fun centerOnUser() {
        // If ON_CREATE never reached this view, the map view is created and started here before
        // the map is requested.
        if (!created) {
            binding?.mapView?.b(null)
            binding?.mapView?.f()
        }

        updateMapHeight(context.resources.configuration.orientation)

        // Posting defers the map request until after the height change has gone through layout.
        binding?.mapView?.post {
            requestMapAsync(this)
        }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Guards against creating the map view twice when ON_CREATE is delivered again.
                if (created) {
                    return
                } else {
                    binding?.mapView?.b(null)
                    created = true
                }
            }
            Lifecycle.Event.ON_START -> {
                binding?.mapView?.f()
            }
            Lifecycle.Event.ON_RESUME -> {
                binding?.mapView?.e()
            }
            Lifecycle.Event.ON_PAUSE -> {
                binding?.mapView?.d()
            }
            Lifecycle.Event.ON_STOP -> {
                binding?.mapView?.g()
            }
            Lifecycle.Event.ON_DESTROY -> {
                binding?.mapView?.c()
            }
            else -> {
                // nothing
            }
        }
    }

    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        googleMap?.q(left, top, right, bottom)
    }

    private fun updateMapHeight(new: Int?) {
        new?.let {
            // Height is recomputed only when orientation changes; orientation starts at -1, so the
            // first call always applies it.
            if (orientation != it) {
                val layoutParams = binding?.mapView?.layoutParams as? LinearLayout.LayoutParams
                // The height is a fraction of the screen height, e.g. 2000 px with a divisor of 2
                // gives 1000 px.
                val height = RealMetricsUtils.getHeight(context) / MapConfig.heightDivisor()
                // Only LinearLayout parameters are adjusted; any other layout type leaves the
                // height unchanged.
                layoutParams?.height = height.toInt()
                orientation = it
            }
        }
    }

    private fun requestMapAsync(customMapView: CustomMapView) {
        binding?.mapView?.a { map ->
            onMapReady(customMapView, map)
        }
    }

    /**
     * The map is stored before mapOnInit runs so that callbacks from the init hook can already use
     * it.
     */
    private fun onMapReady(customMapView: CustomMapView, map: c_2) {
        customMapView.googleMap = map

        configureMap(map)

        mapOnInit?.invoke()
    }

    private fun configureMap(map: c_2) {
        with(map) {
            // Styling comes from the JSON theme held in ThemePref.
            g().a(false)

            i(true)

            k(d_2(ThemePref.mapThemeJson))
            listenCameraIdle(map)
        }
    }

    private fun listenCameraIdle(map: c_2) {
        map.n {
            // Each time the camera goes idle, the target position is reported; with no listener
            // set, nothing happens.
            dispatchCameraMove(map, this)
        }
    }

    private fun dispatchCameraMove(map: c_2, customMapView: CustomMapView) {
        val target = map.e().a

        customMapView.cameraMoveListener?.invoke(
            GeoCoordinates(target.a, target.b)
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateMapHeight(newConfig?.orientation)
    }

}
