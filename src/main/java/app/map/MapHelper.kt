/*
 * Builds Google Maps marker options and markers for the app's map screens, converts between the
 * app's GeoCoordinates and LatLng, tests points against a polygon and fetches a single device
 * location. Pin markers take their position and icon from GeoUtils.getMarkerInfo, while text
 * markers draw their own bitmap label. addPickupMarkers places one marker for each pickup address
 * with usable coordinates and stores the address id as the marker's snippet and tag. It then
 * installs PickupInfoWindowAdapter, which looks the address up again by that snippet, and moves
 * the camera to frame the added markers.
 */
package app.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import app.geolocation.BitmapUtils
import app.geolocation.GeoUtils
import app.geolocation.RoundedRectPathBuilder
import com.google.maps.android.PolyUtil
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.util.AppSettingsNavigator
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.pickup.PickupAddress
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.utility.RealMetricsUtils
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import ru.NorneNo.MskTemaki.R

object MapHelper {

    /**
     * A null coordinates object maps to LatLng(0.0, 0.0), so callers always get a position.
     */
    private fun toLatLng(coordinates: GeoCoordinates?): LatLng =
        LatLng(coordinates?.latitude ?: 0.0, coordinates?.longitude ?: 0.0)

    fun createMarker(
        context: Context?,
        coordinates: GeoCoordinates?,
        name: String?,
        iconId: Int,
        selectedOrder: Int,
        selectedOrderPosition: Int,
        snippet: String
    ): MarkerOptions? {
        // Returns null without building options when GeoUtils yields no marker info.
        val pinInfo = GeoUtils
            .getMarkerInfo(context, coordinates, name, iconId, selectedOrder, selectedOrderPosition)
            ?: return null

        // Anchor (0.5, 1) puts the icon's bottom center on the coordinates, so the pin's tip marks
        // the spot.
        val options = MarkerOptions()
            .position(toLatLng(pinInfo.coordinates))
            .icon(BitmapDescriptorFactory.fromResource(pinInfo.iconRes))
            .anchor(0.5f, 1f)

        // The snippet is attached only outside geolocation mode; in that mode the marker carries
        // none.
        return if (!SettingsPref.isGeolocationMode) options.snippet(snippet) else options
    }

    /**
     * A marker that shows [text] on a rounded label of [color] at [position], with [id] as its
     * snippet.
     */
    @JvmName("createTextMarker")
    fun createMarker(
        context: Context,
        position: GeoCoordinates,
        text: String?,
        textSizeSp: Int,
        textPaddingSp: Int,
        color: Int,
        id: String
    ): MarkerOptions? {
        if (text.isNullOrEmpty()) return null
        // Scaled density converts sp to pixels, so the label follows the user's font size setting.
        val density = context.resources.displayMetrics.scaledDensity
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = textSizeSp * density
            this.color = Color.WHITE
        }
        val padding = textPaddingSp * density
        // Worked example: textSizeSp 12, textPaddingSp 4 and density 2 give a 24 px text size and
        // 8 px padding. Height is then 24 + 16 = 40 px, and width is the measured text width plus
        // 16 px.
        val width = paint.measureText(text) + 2 * padding
        val height = paint.textSize + 2 * padding
        // The extra pixel on each axis keeps the fractional part of width and height inside the
        // bitmap after toInt truncates them.
        val bitmap = Bitmap.createBitmap(width.toInt() + 1, height.toInt() + 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        // Corner radii of half the height on all four corners fully round the short sides, giving
        // a pill shape; a 40 px label gets 20 px radii.
        canvas.drawPath(RoundedRectPathBuilder.createRoundedPath(RectF(0f, 0f, width, height), height / 2, height / 2,
            true, true, true, true), background)
        // Ascent is negative, so padding - ascent puts the baseline just below the top padding;
        // the quarter of (descent + ascent) then nudges the baseline to adjust the text's vertical
        // placement inside the label.
        canvas.drawText(text, padding, padding - paint.ascent() - (paint.descent() + paint.ascent()) / 4, paint)
        return MarkerOptions()
            .position(toLatLng(position))
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            .snippet(id)
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(context: Context, locationListener: (Location) -> Unit) {
        // The settings check runs first, before the enabled test below decides whether any
        // location is read.
        GpsSettingsChecker(context).checkLocationSettings()

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // These high-accuracy updates, every 10 s and no faster than every 5 s, are only started
        // when no cached last location exists.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 10000
            fastestInterval = 5000
        }

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation ?: return
                locationListener(location)
                // The callback removes itself after the first non-null fix, so this path calls the
                // listener at most once.
                fusedLocationClient.removeLocationUpdates(this)
            }
        }

        // Location is only requested when it is enabled; otherwise the method returns without
        // calling the listener.
        if (!GeoUtils.isLocationEnabled(context)) return

        // A cached last location is delivered at once. Only when it is null does the client start
        // active updates through locationCallback on the main looper.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                locationListener(location)
            } else {
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )
            }
        }
    }

    /**
     * The reverse of toLatLng: a null LatLng becomes coordinates 0.0, 0.0.
     */
    fun toGeoCoordinates(lng: LatLng?): GeoCoordinates {
        return GeoCoordinates(lng?.latitude ?: 0.0, lng?.longitude ?: 0.0)
    }

    fun prepare(context: Context) {

    }

    fun isInsidePolygon(point: GeoCoordinates, points: ArrayList<GeoCoordinates>): Boolean {
        val listLatLng: MutableList<LatLng> = ArrayList<LatLng>(points.size)
        for (geoCoordinates in points) {
            listLatLng.add(
                LatLng(
                    geoCoordinates.latitude,
                    geoCoordinates.longitude
                )
            )
        }
        // The vertices keep their given order. PolyUtil treats the polygon as closed, and the true
        // flag makes edges geodesic (great-circle) segments rather than straight lines in the map
        // projection.
        return PolyUtil.containsLocation(
            point.latitude, point.longitude,
            listLatLng, true
        )
    }

    fun addPickupMarkers(
        context: Context,
        googleMap: GoogleMap,
        addresses: List<PickupAddress>,
    ): List<Marker> {
        // With an empty list, no info window adapter is set and the camera is not moved.
        if (addresses.isEmpty()) return emptyList()

        // The tinted pin bitmap is built once and shared by every marker; if the drawable is null,
        // markers keep the default icon.
        val addressIcon = ContextCompat.getDrawable(context, R.drawable.ic_mappin_wide)
        addressIcon?.setTint(AppSettingsNavigator.getTintColor(context))
        val icon = addressIcon?.let { BitmapUtils.toBitmap(it) }
        val builder = LatLngBounds.builder()
        val markers = mutableListOf<Marker>()

        for (address in addresses) {
            val point = address.coordinates

            // Addresses whose coordinates are null, or for which areInitCoordinates() is not true,
            // get no marker and no place in the bounds.
            val isAvailablePoint =  point?.areInitCoordinates() == true

            if (isAvailablePoint) {
                val position = LatLng(point?.latitude?.toDouble() ?: 0.0,
                    point?.longitude?.toDouble() ?: 0.0)
                builder.include(position)

                val options = MarkerOptions()
                    .position(position)
                    .snippet(address.id.toString())
                icon?.let { options.icon(BitmapDescriptorFactory.fromBitmap(it)) }
                val marker = googleMap.addMarker(options)
                // Snippet and tag both hold the address id; PickupInfoWindowAdapter matches
                // markers to addresses through the snippet string.
                marker?.tag = address.id
                marker?.let { markers.add(it) }
            }
        }

        googleMap.setInfoWindowAdapter(PickupInfoWindowAdapter(context, addresses))

        val height = context.resources.getDimensionPixelOffset(R.dimen.about_camera_height)
        // Camera padding is 10% of the about_camera_height dimension, for example 40 px for a 400
        // px height. The viewport passed to newLatLngBounds is that height by the real screen
        // width.
        val padding: Double = height * 0.1
        val width = RealMetricsUtils.getWidth(context)

        // Several markers are framed by the bounds of all included points, and a single marker is
        // centered at zoom 15. With no markers, the camera stays where it is.
        if (markers.size > 1) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding.toInt()))
        } else if (markers.size == 1) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markers[0].position, 15f))
        }

        return markers
    }
}
