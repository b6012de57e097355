/*
 * Fetches the geocoding protocol with a call that takes no body, then parses the reply through
 * ApiResponseHandler as a GeocodingProtocolResponse.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.GeocodingProtocolResponse

class GeoProtocolCommand : AbsCommand<GeocodingProtocolResponse>(GeocodingProtocolResponse::class.java) {

    override fun execute() =
        ApiResponseHandler.handleApiResponse(api.getGeocodingProtocol().execute(), GeocodingProtocolResponse::class.java)
}
