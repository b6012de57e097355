/*
 * Reads an answer to a feedback submission; its data is untyped.
 */
package com.norneno.data.ws.response

class SendFeedBackResponse : BaseResponse<Any>()
