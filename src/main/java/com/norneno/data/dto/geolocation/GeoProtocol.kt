package com.norneno.data.dto.geolocation

import com.google.gson.JsonObject

/**
 * One geocoding request (search or reverse) as the server describes it: where to send it, how,
 * with which headers and constant fields, and how to read the answer.
 */
class GeoProtocol {
    var url: String? = null
    /**
     * Null when the method is absent or not written exactly "GET" or "POST".
     */
    var method: HttpMethod? = null
    var headers: Map<String, String>? = null
    var fields: Fields? = null
    var response: GeoResponse? = null

    class Fields {
        var constants: JsonObject? = null
        var query: String? = null
        var latitude: String? = null
        var longitude: String? = null
    }
}
