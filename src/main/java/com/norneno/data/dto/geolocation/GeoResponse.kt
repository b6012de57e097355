package com.norneno.data.dto.geolocation

/**
 * How to read a geocoder's answer: [find] gives the dotted path to the results and their type
 * ("array" or "object").
 */
class GeoResponse {
    var find: Find? = null
    /**
     * Values are untyped: Gson reads nested objects as maps and numbers as Double.
     */
    var fields: Map<String, Any>? = null

    class Find {
        var path: String? = null
        var type: String? = null
    }
}
