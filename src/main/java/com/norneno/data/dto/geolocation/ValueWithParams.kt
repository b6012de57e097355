package com.norneno.data.dto.geolocation

/**
 * A configured value path with the parameters that pick the entry to read.
 */
class ValueWithParams {
    var path: String? = null
    var id: String? = null
    var value: String? = null
    /**
     * Plain text, not an enum, so any value reads without error.
     */
    var type: String? = null
}
