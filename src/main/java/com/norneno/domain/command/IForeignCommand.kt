package com.norneno.domain.command

import com.norneno.data.ws.response.ForeignResponse

/**
 * Contract for commands whose result type extends ForeignResponse; getResultClass supplies the
 * class for parsing.
 */
interface IForeignCommand<RESULT : ForeignResponse<*>> {
    fun getResultClass(): Class<RESULT>
    fun execute(): RESULT
}
