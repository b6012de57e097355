package com.norneno.data.ws.response

/**
 * A geocoder's answer, read through the paths of the geocoding protocol.
 */
class GeoResponse(locationObject: Any?) : ForeignResponse<Any>(locationObject)
