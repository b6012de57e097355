/*
 * Reads an answer whose data is the single Address sent back.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.address.Address

class SendAddressResponse : BaseResponse<Address>()
