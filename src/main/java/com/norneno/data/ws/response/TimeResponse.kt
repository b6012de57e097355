/*
 * Reads an answer whose data holds one number, under "difference_in_time".
 */
package com.norneno.data.ws.response

import com.google.gson.annotations.SerializedName

class TimeResponse : BaseResponse<TimeResponse.Data>() {
    class Data {
        @SerializedName("difference_in_time")
        var differenceInTime: Long? = null
    }
}
