/*
 * Runs one geocoding request against a configurable endpoint and wraps the raw body in a
 * GeoResponse. The companion factories read URL, headers and HTTP method from GeoPref and decide
 * where the query JsonObject goes: into the query string for GET or into the body for POST.
 * execute converts the chosen object with HashMapParser and blocks on the call.
 */
package com.norneno.domain.command

import app.geolocation.HashMapParser
import com.norneno.data.dto.geolocation.HttpMethod
import com.norneno.data.pref.GeoPref
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.utility.DomainUtils
import com.google.gson.JsonObject

class GeoCommand(
    private val url: String?,
    private val query: JsonObject,
    private val headers: Map<String, String>? = null,
    private val mapObject: JsonObject,
    private val httpMethod: HttpMethod
) : ForeignCommand<GeoResponse>(GeoResponse::class.java) {

    override fun execute(): GeoResponse {
        // Requests to Nominatim additionally carry the app's User-Agent
        val finalHeaders = if (url?.contains("nominatim.openstreetmap") == true) {
            // If headers is null, nothing is added and finalHeaders stays null. Factory-built
            // commands always pass a map, so they always get the header for such URLs, and a null
            // url skips this branch.
            headers?.plus("User-Agent" to DomainUtils.getUserAgent())
        } else headers

        return when (httpMethod) {
            // GET sends only query; execute never reads mapObject on this path.
            HttpMethod.GET -> GeoResponse(
                api.getRaw(
                    url = url,
                    query = HashMapParser.parseHashMap(query),
                    headers = finalHeaders
                ).execute().body()!!
            )
            // POST sends only mapObject as the body; query is ignored on this path.
            HttpMethod.POST -> GeoResponse(
                api.postRaw(
                    url = url,
                    headers = finalHeaders,
                    jsonObject = HashMapParser.parseHashMap(mapObject)
                ).execute().body()!!
            )
        }
    }

    companion object {
        fun newSearchInstance(query: JsonObject): GeoCommand {
            return with(GeoPref) {
                // The method defaults to POST when GeoPref has no protocol or no search entry, so
                // a null geoProtocol builds a POST with query as the body.
                when (geoProtocol?.search?.method ?: HttpMethod.POST) {
                    HttpMethod.GET -> GeoCommand(
                        url = searchGeoUrl,
                        query = query,
                        headers = searchGeoHeaders ?: mapOf(),
                        mapObject = JsonObject(),
                        httpMethod = HttpMethod.GET
                    )
                    HttpMethod.POST -> GeoCommand(
                        url = searchGeoUrl,
                        query = JsonObject(),
                        headers = searchGeoHeaders ?: mapOf(),
                        mapObject = query,
                        httpMethod = HttpMethod.POST
                    )
                }
            }
        }

        fun newReverseInstance(query: JsonObject): GeoCommand {
            return with(GeoPref) {
                // Same fallback to POST when the reverse entry is missing.
                when (geoProtocol?.reverse?.method ?: HttpMethod.POST) {
                    // query is also passed as mapObject here, but execute does not read it for
                    // GET.
                    HttpMethod.GET -> GeoCommand(
                        url = reverseGeoUrl,
                        query = query,
                        headers = reverseGeoHeaders ?: mapOf(),
                        mapObject = query,
                        httpMethod = HttpMethod.GET
                    )
                    HttpMethod.POST -> GeoCommand(
                        url = reverseGeoUrl,
                        query = JsonObject(),
                        headers = reverseGeoHeaders ?: mapOf(),
                        mapObject = query,
                        httpMethod = HttpMethod.POST
                    )
                }
            }
        }
    }
}
