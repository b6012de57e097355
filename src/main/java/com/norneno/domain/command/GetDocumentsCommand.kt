package com.norneno.domain.command

import app.network.ECommerceTracker
import com.norneno.data.ws.response.DocumentsResponse

class GetDocumentsCommand : AbsCommand<DocumentsResponse>(DocumentsResponse::class.java) {
    override fun execute(): DocumentsResponse {
        // Takes no request body; the response is passed through the shared handler and returned.
        val result = ECommerceTracker.handleApiResponse(getApi().getDocuments().execute(), DocumentsResponse::class.java)
        return result
    }
}
