package com.norneno.domain.background.cache

/**
 * Keeps the last result of each cached command, as JSON, under its cache key.
 */
interface INorneNoCacheManager {
    /**
     * Replaces any JSON already held under that key.
     */
    fun put(key: String, json: String)

    fun get(key: String): String?

    fun clear()
}
