/*
 * Reads an answer to a statistics submission; its data is untyped.
 */
package com.norneno.data.ws.response

class SendStaticResponse : BaseResponse<Any>()
