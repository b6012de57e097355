/*
 * Reads an answer whose data holds a list of countries and a list of phone formats, the latter
 * under "phone_formats".
 */
package com.norneno.data.ws.response

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.PhoneFormat

class LocationsResponse : BaseResponse<LocationsResponse.LocationData>() {
    /**
     * Returns data as it is, so it is null whenever data is.
     */
    val locationData: LocationData?
        get() = data

    class LocationData {
        var countries: List<Country>? = null
        @SerializedName("phone_formats")
        var phoneFormats: List<PhoneFormat>? = null
    }
}
