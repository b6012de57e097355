/*
 * Reads an answer whose data is a list of integer ids.
 */
package com.norneno.data.ws.response

class FavoriteResponse : BaseResponse<List<Int>>()
