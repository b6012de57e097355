package com.norneno.data.dto.geolocation

/**
 * A point on the map. (0, 0) stands for coordinates never set.
 */
data class GeoCoordinates(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) {
    /**
     * True when either value is non-zero, so (0, 5) counts as set.
     */
    fun areInitCoordinates(): Boolean = latitude != 0.0 || longitude != 0.0
}
