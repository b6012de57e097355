/*
 * Reads an answer whose data is untyped; only error matters here.
 */
package com.norneno.data.ws.response

class SuccessResponse : BaseResponse<Any>()
