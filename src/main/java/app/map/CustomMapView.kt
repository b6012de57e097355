/*
 * Wraps a MapView in an AddressMapView: it obtains the GoogleMap lazily, then draws city districts
 * as clickable polygons with labelled markers, or draws pickup-address markers, and routes taps to
 * the listener properties. The map is requested only after centerOnUser has run the MapView's
 * create and start calls and posted getMapAsync. Until onMapReady stores the map, showCity,
 * showPickupAddresses, moveCamera and setMapPadding do nothing, so callers should wait for
 * mapOnInit. onLifecycleEvent forwards host lifecycle events to the MapView and shares the created
 * flag with centerOnUser, so onCreate runs only once. clearMap drops the listeners, the map and
 * the binding.
 */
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
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolygonOptions

class CustomMapView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AddressMapView(context, attributeSet, defStyleAttr) {

    /**
     * Set only in onMapReady and nulled in clearMap; the null-safe calls turn every map operation
     * into a no-op before the map is ready.
     */
    private var googleMap: GoogleMap? = null
    private var binding: CustomMapViewBinding? = null
    /**
     * Shared by centerOnUser and onLifecycleEvent, so whichever runs first calls MapView.onCreate
     * and the other skips it.
     */
    private var created = false

    override var cameraMoveListener: ((GeoCoordinates) -> Unit)? = null
    override var selectAddressListener: ((GeoCoordinates, List<District>?) -> Unit)? = null
    override var selectPickupAddressListener: ((PickupAddress) -> Unit)? = null
    override var selectDistrictListener: ((District, String?) -> Unit)? = null
    override var mapOnInit: (() -> Unit)? = null

    // -1 until a height has been applied for an orientation
    private var orientation = -1
    /**
     * Holds only the pickup markers from the last non-empty showPickupAddresses call; district
     * markers are not stored, so showTitle cannot find them.
     */
    private var markers = listOf<Marker>()

    init {
        binding = CustomMapViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Each polygon of each district becomes an outlined shape with a translucent fill, plus a text
     * marker at the polygon's average point. Both carry the district id as their tag, so the click
     * listeners below can map a tap back to a district. A null city still installs the click
     * listeners if the map exists.
     */
    override fun showCity(city: City?) {
        googleMap?.let { map ->
            val districts = city?.districts

            val coords = mutableListOf<LatLng>()

            districts?.forEach { district ->
                val title = district.name
                // The colour is hex without '#'. For "FFFFFF" the stroke is "#FFFFFF" and the fill
                // is "#40FFFFFF": alpha 0x40 = 64/255, about 25% opacity.
                var color = district.polygons?.color ?: "FFFFFF"

                district.polygons?.coordinates?.forEach { polygon ->
                    val polygonOptions =
                        PolygonOptions()
                            .strokeWidth(3f)
                            .strokeColor(Color.parseColor("#$color"))
                            .fillColor(Color.parseColor("#40$color"))
                    (polygon as ArrayList<ArrayList<String>>).forEach { coordinate ->
                        polygonOptions.add(LatLng(coordinate[0].toDouble(), coordinate[1].toDouble()))
                    }
                    val coordinates = polygonOptions.points

                    val geoCoordinates = coordinates.map { GeoCoordinates(it.latitude, it.longitude) }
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
                        map.addMarker(marker)?.setTag(district.id)
                    }

                    map.addPolygon(polygonOptions).apply {
                        setTag(district.id)
                        setClickable(true)
                    }
                }
            }

            districts?.let {
                // The info-window adapter is installed only when the city has a district list; it
                // renders the popup for these district markers.
                map.setInfoWindowAdapter(DistrictInfoWindowAdapter(context, districts))
            }

            // This click listener replaces any earlier one; showPickupAddresses sets its own, so the
            // last call wins.
            map.setOnInfoWindowClickListener { marker ->
                marker.showInfoWindow()
                // The tag was set from district.id when the marker was added, so it is matched
                // back against the same ids.
                val districtId = marker.tag as? Int

                val district = districts?.find { it.id == districtId }
                district?.let {
                    // The second argument tells the listener whether the selection came from the
                    // info-window popup or from a polygon tap.
                    selectDistrictListener?.invoke(district, "FROM_POPUP")
                }

            }
            map.setOnPolygonClickListener { polygon ->
                val districtId = polygon.tag as? Int

                val district = districts?.find { it.id == districtId }
                district?.let {
                    selectDistrictListener?.invoke(district, "FROM_POLYGON")
                }

            }
        }
    }

    /**
     * A null or empty list keeps the previous markers, but the click listener is still replaced.
     * Because it overrides the one from showCity, district popups stop reporting after this call.
     */
    override fun showPickupAddresses(pickupAddresses: List<PickupAddress>?) {
        googleMap?.let { map ->
            if (pickupAddresses != null && pickupAddresses.hasItems()) {
                markers = MapHelper.addPickupMarkers(context, map, pickupAddresses)
            }

            map.setOnInfoWindowClickListener { marker ->
                marker.showInfoWindow()
                val addressId = marker.tag as? Int

                val pickupAddress = pickupAddresses?.find { it.id == addressId }

                pickupAddress?.let {
                    selectPickupAddressListener?.invoke(it)
                }

            }
        }
    }

    /**
     * Matches on marker title and does nothing when no pickup marker has that title.
     */
    override fun showTitle(title: String) {
        val activeMarker = markers.find { it.title == title }
        activeMarker?.showInfoWindow()
    }

    /**
     * With the binding nulled, later lifecycle events and centerOnUser reach no MapView, so this
     * instance cannot obtain a map again.
     */
    override fun clearMap() {
        cameraMoveListener = null
        selectAddressListener = null
        selectPickupAddressListener = null
        selectDistrictListener = null
        googleMap?.clear()
        googleMap = null
        mapOnInit = null
        binding = null
    }

    override fun moveCamera(latLng: GeoCoordinates, zoom: Float) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latLng.latitude,
                    latLng.longitude
                ), zoom
            )
        )
    }

    /**
     * Posting getMapAsync defers the request to the view's message queue, after the height change
     * above. Every call requests and configures the map again, so mapOnInit fires on each call.
     */
    override fun centerOnUser() {
        if (!created) {
            binding?.mapView?.onCreate(null)
            binding?.mapView?.onStart()
            created = true
        }

        updateMapHeight(context.resources.configuration.orientation)

        binding?.mapView?.post {
            requestMapAsync(this)
        }
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // centerOnUser may already have created the MapView; a second onCreate is skipped.
                // The other events are forwarded unconditionally.
                if (created) {
                    return
                } else {
                    binding?.mapView?.onCreate(null)
                    created = true
                }
            }
            Lifecycle.Event.ON_START -> {
                binding?.mapView?.onStart()
            }
            Lifecycle.Event.ON_RESUME -> {
                binding?.mapView?.onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                binding?.mapView?.onPause()
            }
            Lifecycle.Event.ON_STOP -> {
                binding?.mapView?.onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                binding?.mapView?.onDestroy()
            }
            else -> {
                // nothing
            }
        }
    }

    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        googleMap?.setPadding(left, top, right, bottom)
    }

    /**
     * Resizes only when the orientation differs from the last one applied. For example, a 1920 px
     * screen height with a divisor of 3 gives 640 px. Layout params that are not LinearLayout
     * params are left alone, but the orientation is still recorded.
     */
    private fun updateMapHeight(new: Int?) {
        new?.let {
            if (orientation != it) {
                val layoutParams = binding?.mapView?.layoutParams as? LinearLayout.LayoutParams
                val height = RealMetricsUtils.getHeight(context) / MapConfig.heightDivisor()
                layoutParams?.height = height.toInt()
                orientation = it
            }
        }
    }

    private fun requestMapAsync(customMapView: CustomMapView) {
        binding?.mapView?.getMapAsync { map ->
            onMapReady(customMapView, map)
        }
    }

    /**
     * The map is stored before mapOnInit runs, so work done in that callback reaches the map.
     */
    private fun onMapReady(customMapView: CustomMapView, map: GoogleMap) {
        customMapView.googleMap = map

        configureMap(map)

        mapOnInit?.invoke()
    }

    /**
     * Turns off the map toolbar, turns on 3D buildings, applies the JSON style from ThemePref and
     * starts reporting the camera position when movement stops.
     */
    private fun configureMap(map: GoogleMap) {
        with(map) {
            uiSettings.isMapToolbarEnabled = false

            isBuildingsEnabled = true

            setMapStyle(MapStyleOptions(ThemePref.mapThemeJson))
            listenCameraIdle(map)
        }
    }

    private fun listenCameraIdle(map: GoogleMap) {
        map.setOnCameraIdleListener {
            dispatchCameraMove(map, this)
        }
    }

    /**
     * Fires after every camera stop, including stops caused by moveCamera, and reports the centre
     * target as GeoCoordinates.
     */
    private fun dispatchCameraMove(map: GoogleMap, customMapView: CustomMapView) {
        val target = map.cameraPosition.target

        customMapView.cameraMoveListener?.invoke(
            GeoCoordinates(target.latitude, target.longitude)
        )
    }

    /**
     * A null configuration leaves the height unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateMapHeight(newConfig?.orientation)
    }

}
