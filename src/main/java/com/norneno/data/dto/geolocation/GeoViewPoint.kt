package com.norneno.data.dto.geolocation

import serialization.JsonKey

/**
 * JSON key "fields" maps to field; either value may be absent.
 */
data class GeoViewPoint(
    @JsonKey("fields")
    val field: String?,
    @JsonKey("format")
    val format: String?
)
