/*
 * Reads an answer whose data is a list of chat messages.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.chat.Message

class GetChatResponse : BaseResponse<List<Message>>()
