package com.norneno.domain.exception

/**
 * A request that could not reach the server.
 */
class NoInternetException(cause: Throwable? = null) : Exception("No connection to the server", cause)
