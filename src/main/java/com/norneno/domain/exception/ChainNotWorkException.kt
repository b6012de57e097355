/*
 * Exception type that offers the standard no-argument, message and cause constructors.
 */
package com.norneno.domain.exception

class ChainNotWorkException : Exception {
    constructor() : super()
    constructor(detailMessage: String) : super(detailMessage)
    constructor(throwable: Throwable) : super(throwable)
}
