package com.norneno.data.ws.response

/**
 * An answer of a server other than the app's backend, kept as it came.
 */
open class ForeignResponse<T>(val locationObject: T?)
