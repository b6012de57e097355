/*
 * Reads an answer whose data maps string keys to string values.
 */
package com.norneno.data.ws.response

class AboutResponse : BaseResponse<Map<String, String>>()
