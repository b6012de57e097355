/*
 * Reads an answer whose data is a list of cart orders.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.history.CartOrder

class OrderFeedBackResponse : BaseResponse<List<CartOrder>>()
