package mapper

import com.norneno.data.dto.geolocation.GeoAddress
import com.norneno.data.dto.locations.District

/**
 * A district with a null name shows as an empty entry.
 */
object DistrictMapper {
    /** A district as an item of the location list. */
    fun map(district: District): GeoAddress = GeoAddress(display = district.name.orEmpty())
}
