/*
 * Sends the reminder-delete request with no body and returns whatever ApiResponseHandler makes of
 * the raw result.
 */
package com.norneno.domain.command

import com.norneno.data.ws.response.SuccessResponse
import network.ApiResponseHandler

class ReminderDeleteCommand : AbsCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        return ApiResponseHandler.handleApiResponse(api.deleteReminder().execute(), SuccessResponse::class.java)
    }
}
