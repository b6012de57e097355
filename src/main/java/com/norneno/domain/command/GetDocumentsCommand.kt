/*
 * Requests the documents, blocking until the call completes, and returns the DocumentsResponse
 * parsed by ApiResponseHandler.
 */
package com.norneno.domain.command

import network.ApiResponseHandler
import com.norneno.data.ws.response.DocumentsResponse

class GetDocumentsCommand : AbsCommand<DocumentsResponse>(DocumentsResponse::class.java) {
    override fun execute(): DocumentsResponse {
        return ApiResponseHandler.handleApiResponse(api.getDocuments().execute(), DocumentsResponse::class.java)
    }
}
