/*
 * Reads an answer holding a version string and whether it is required.
 */
package com.norneno.data.ws.response

class VersionAppResponse : BaseResponse<VersionAppResponse.Version>() {
    data class Version(
        val version: String?,
        val required: Boolean?
    )
}
