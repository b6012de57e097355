/*
 * The two request methods a GeoProtocol can name for its request.
 */
package com.norneno.data.dto.geolocation

enum class HttpMethod {
    GET,
    POST
}
