/*
 * Reads an answer whose data is one set of geo coordinates.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.geolocation.GeoCoordinates

class OrderLocationResponse : BaseResponse<GeoCoordinates>()
