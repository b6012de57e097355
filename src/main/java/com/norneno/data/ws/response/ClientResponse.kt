/*
 * Reads an answer whose data is a single Client object.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.Client

class ClientResponse : BaseResponse<Client>()
