/*
 * Reads an answer whose data is a list of Address objects.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.address.Address

class AddressesResponse : BaseResponse<List<Address>>()
