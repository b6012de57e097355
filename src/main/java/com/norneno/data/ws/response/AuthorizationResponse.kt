/*
 * Reads an answer whose data carries one access token, under "access_token".
 */
package com.norneno.data.ws.response

import com.google.gson.annotations.SerializedName

class AuthorizationResponse : BaseResponse<AuthorizationResponse.Data>() {
    class Data {
        @SerializedName("access_token")
        var accessToken: String? = null
    }
}
