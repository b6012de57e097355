package com.norneno.data.dto.geolocation

/**
 * One geocoding result as the list shows it.
 */
data class GeoAddress(
    val display: String,
    val description: String = "",
    val coordinates: GeoCoordinates? = null
)
