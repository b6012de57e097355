/*
 * Holds the geocoding protocol data, caches it in memory, saves it as JSON, and exposes its search
 * and reverse parts through read-only shortcuts. Each shortcut walks a nullable chain from
 * geoProtocol, so a missing protocol or a missing piece gives null instead of failing.
 */
package com.norneno.data.pref

import com.norneno.data.dto.geolocation.GeoProtocol
import com.norneno.data.dto.geolocation.GeoResponse
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.google.gson.JsonObject

object GeoPref : Prefs() {

    override fun sharedPrefName() = "geo_pref"

    override fun clear() {
        super.clear()
        geoProtocol = null
    }

    var geoProtocol: GeocodingProtocolResponse.Data? = null
        get() {
            // While nothing is set, each read parses storage again, because the loaded value is
            // not written back into the field.
            return if (field == null) {
                getJsonObject(KEY_GEO_PROTOCOL, GeocodingProtocolResponse.Data::class.java)
            } else {
                field
            }
        }
        set(value) {
            // Assigning stores the value in memory and at once overwrites the saved JSON; clear
            // assigns null through this path.
            field = value
            saveString(KEY_GEO_PROTOCOL, createJsonString(value))
        }

    val reverse: GeoProtocol?
        get() {
            return geoProtocol?.reverse
        }

    val search: GeoProtocol?
        get() {
            return geoProtocol?.search
        }

    val searchGeoUrl: String?
        get() {
            return search?.url
        }

    val reverseGeoUrl: String?
        get() {
            return reverse?.url
        }

    val searchGeoHeaders: Map<String, String>?
        get() {
            return search?.headers
        }

    val reverseGeoHeaders: Map<String, String>?
        get() {
            return reverse?.headers
        }

    val searchConstants: JsonObject?
        get() {
            return search?.fields?.constants
        }

    val reverseConstants: JsonObject?
        get() {
            return reverse?.fields?.constants
        }

    val searchResponse: GeoResponse?
        get() {
            return search?.response
        }

    val reverseResponse: GeoResponse?
        get() {
            return reverse?.response
        }
}

private const val KEY_GEO_PROTOCOL = "KEY_1"
