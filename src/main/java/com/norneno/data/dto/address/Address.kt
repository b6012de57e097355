/*
 * A mutable address record filled from JSON, where only the district id has a different JSON name.
 */
package com.norneno.data.dto.address

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.geolocation.GeoCoordinates

/**
 * A delivery address. It is complete when it has a street and house, or coordinates.
 */
class Address {
    var id: String? = null
    var street: String? = null
    var house: String? = null
    var apartment: String? = null
    var entrance: String? = null
    var floor: String? = null
    var comment: String? = null
    @SerializedName("district_id")
    var districtId: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null

    /**
     * && binds before ||, so an address with a street but an empty house still counts as complete
     * when it has valid coordinates.
     */
    fun isComplete(): Boolean = !street.isNullOrEmpty() && !house.isNullOrEmpty() || getGeoCoords() != null

    fun getGeoCoords(): GeoCoordinates? {
        val lat = latitude ?: return null
        val lon = longitude ?: return null
        // Both parts must be present and pass areInitCoordinates, or null comes back and
        // isComplete does not count them.
        return GeoCoordinates(lat, lon).takeIf { it.areInitCoordinates() }
    }
}
