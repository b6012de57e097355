package com.norneno.domain.command

/**
 * A request that runs off the main thread and gives one result. A command with a cache key has
 * its result stored, to answer from when the request fails.
 */
interface ICommand {
    /**
     * Runs on a worker thread; what it throws goes to the callback's onError.
     */
    fun execute(): Any?

    fun getCacheKey(): String? = null
}
