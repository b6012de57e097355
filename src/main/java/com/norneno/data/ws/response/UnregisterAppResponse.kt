/*
 * Reads an answer to an app unregistration; its data is untyped.
 */
package com.norneno.data.ws.response

class UnregisterAppResponse : BaseResponse<Any>()
