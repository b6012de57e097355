/*
 * Reads an answer to a candidate submission; its data is untyped.
 */
package com.norneno.data.ws.response

class NewCandidateResponse : BaseResponse<Any>()
