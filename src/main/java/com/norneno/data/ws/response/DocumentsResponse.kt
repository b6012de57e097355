/*
 * Reads a list of documents, each a name and a URL.
 */
package com.norneno.data.ws.response

class DocumentsResponse : BaseResponse<List<DocumentsResponse.Document>>() {
    data class Document(
        val name: String?,
        val url: String?
    )
}
