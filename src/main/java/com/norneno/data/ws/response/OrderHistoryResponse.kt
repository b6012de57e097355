/*
 * Reads an answer whose data is a list of past cart orders.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.history.CartOrder

class OrderHistoryResponse : BaseResponse<List<CartOrder>>()
