package com.norneno.data.ws.response

import com.google.gson.annotations.SerializedName

/**
 * A sign-in answer: [auth] holds the session the server opened.
 */
class AuthResponse : BaseResponse<Any>() {
    /**
     * Sits at the top level of the answer, beside data, not inside it.
     */
    var auth: Auth? = null

    class Auth {
        @SerializedName("session_id")
        var sessionId: String? = null
        @SerializedName("request_id")
        var requestId: String? = null
    }
}
