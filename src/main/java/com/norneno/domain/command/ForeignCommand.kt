/*
 * Base for commands whose results are ForeignResponse types. Subclasses get the shared ApiService
 * and the geocoding URLs and headers, all read from GeoPref.
 */
package com.norneno.domain.command

import app.network.ApiService
import network.ApiResponseHandler
import com.norneno.data.pref.GeoPref
import com.norneno.data.ws.response.ForeignResponse

abstract class ForeignCommand<T: ForeignResponse<*>>(override val resultClass: Class<T>, var timestampValue: Long = 0) :
    IForeignCommand<T>, ICommand {

    protected val api: ApiService
        get() = ApiResponseHandler.api

    protected val searchGeoUrl
        get() = GeoPref.searchGeoUrl

    protected val reverseGeoUrl
        get() = GeoPref.reverseGeoUrl

    /**
     * Headers fall back to an empty map, so subclasses never see null here. Each getter rereads
     * GeoPref, so later changes there are picked up.
     */
    protected val searchGeoHeaders
        get() = GeoPref.searchGeoHeaders ?: mapOf()

    protected val reverseGeoHeaders
        get() = GeoPref.reverseGeoHeaders ?: mapOf()
}
