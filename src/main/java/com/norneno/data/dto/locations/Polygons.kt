package com.norneno.data.dto.locations

/**
 * The areas of a district on the map: a colour as hex without '#', and polygons as lists of
 * [latitude, longitude] pairs.
 */
class Polygons {
    var color: String? = null
    /**
     * Untyped, so Gson reads the nested arrays as lists of lists of Double.
     */
    var coordinates: List<Any>? = null
}
