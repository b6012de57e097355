/*
 * Reads an answer whose data holds two geocoding protocols, under search and reverse.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.geolocation.GeoProtocol

class GeocodingProtocolResponse : BaseResponse<GeocodingProtocolResponse.Data>() {
    class Data {
        var search: GeoProtocol? = null
        var reverse: GeoProtocol? = null
    }
}
