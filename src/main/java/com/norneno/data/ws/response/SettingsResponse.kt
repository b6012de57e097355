/*
 * Reads an answer whose data maps string keys to values of any type.
 */
package com.norneno.data.ws.response

class SettingsResponse : BaseResponse<Map<String, Any>>()
