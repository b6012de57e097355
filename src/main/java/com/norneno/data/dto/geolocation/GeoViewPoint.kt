/*
 * Gson holder that maps the JSON "fields" key onto field, with an optional format.
 */
package com.norneno.data.dto.geolocation

import com.google.gson.annotations.SerializedName

data class GeoViewPoint(
    @SerializedName("fields")
    val field: String?,
    @SerializedName("format")
    val format: String?
)
