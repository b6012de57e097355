package app.geolocation

import android.content.Context
import android.location.LocationManager
import app.map.MapHelper
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.locations.District
import ru.NorneNo.MskTemaki.R

object GeoUtils {
    /** Where a map pin goes and which icon it shows. */
    class PinInfo(val coordinates: GeoCoordinates, val name: String?, val iconRes: Int)

    /** The mean of [points]; (0, 0) for none. */
    fun averagePoint(points: List<GeoCoordinates>): GeoCoordinates {
        /**
         * Guards the division by points.size below.
         */
        if (points.isEmpty()) return GeoCoordinates()
        /**
         * Example: (10, 20) and (20, 40) give (15, 30).
         */
        return GeoCoordinates(points.sumOf { it.latitude } / points.size, points.sumOf { it.longitude } / points.size)
    }

    /** The first of [districts] whose polygons hold [point]. */
    fun findMatch(point: GeoCoordinates, districts: MutableList<District>): District? =
        districts.firstOrNull { district ->
            district.polygons?.coordinates.orEmpty().any { polygon ->
                val vertices = (polygon as? List<*>).orEmpty().mapNotNull { vertex ->
                    val pair = vertex as? List<*> ?: return@mapNotNull null
                    // Each vertex is a [lat, lon] list whose entries may be numbers or strings;
                    // vertices that do not parse are dropped.
                    val lat = pair.getOrNull(0)?.toString()?.toDoubleOrNull() ?: return@mapNotNull null
                    val lon = pair.getOrNull(1)?.toString()?.toDoubleOrNull() ?: return@mapNotNull null
                    GeoCoordinates(lat, lon)
                }
                // Fewer than three usable vertices enclose no area, so such a polygon never
                // matches.
                vertices.size >= 3 && MapHelper.isInsidePolygon(point, ArrayList(vertices))
            }
        }

    /**
     * The pin of an address: none without coordinates; the selected one of a list
     * ([selectedOrder] at [selectedOrderPosition]) gets the wide pin.
     */
    fun getMarkerInfo(
        context: Context?,
        coordinates: GeoCoordinates?,
        name: String?,
        iconId: Int,
        selectedOrder: Int,
        selectedOrderPosition: Int
    ): PinInfo? {
        if (context == null || coordinates == null || !coordinates.areInitCoordinates()) return null
        // Equal positions mark the selected pin; iconId is then ignored.
        val icon = if (selectedOrder == selectedOrderPosition) R.drawable.ic_mappin_wide else iconId
        return PinInfo(coordinates, name, icon)
    }

    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        // Either the GPS or the network provider being on counts as enabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
