package com.norneno.domain.command

import com.norneno.data.ws.response.ForeignResponse

/**
 * Contract for commands whose result type extends ForeignResponse; resultClass supplies the
 * class for parsing.
 */
interface IForeignCommand<RESULT : ForeignResponse<*>> {
    val resultClass: Class<RESULT>
    fun execute(): RESULT
}
