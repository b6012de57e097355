package com.norneno.domain.command

import network.ECommerceTracker
import com.norneno.data.ws.response.GeocodingProtocolResponse

class GeoProtocolCommand : AbsCommand<GeocodingProtocolResponse>(GeocodingProtocolResponse::class.java) {

    /**
     * Fetches the geocoding protocol, which decides the GET or POST method used by GeoCommand.
     */
    override fun execute() =
        ECommerceTracker.handleApiResponse(api.getGeocodingProtocol().execute(), GeocodingProtocolResponse::class.java)
}
