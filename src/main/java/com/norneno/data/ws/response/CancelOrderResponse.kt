/*
 * Reads an answer to an order cancel; its data is untyped.
 */
package com.norneno.data.ws.response

class CancelOrderResponse : BaseResponse<Any>()
