/*
 * Reads an answer whose data maps string keys to string values.
 */
package com.norneno.data.ws.response

class TranslateResponse : BaseResponse<Map<String, String>>()
