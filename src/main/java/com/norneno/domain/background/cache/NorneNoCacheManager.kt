/*
 * Keeps each cached command's JSON as a string in a private SharedPreferences file, one entry per
 * cache key; a put under a key already there replaces the earlier JSON.
 */
package com.norneno.domain.background.cache

import android.content.Context

/**
 * The command cache in the app's SharedPreferences.
 */
class NorneNoCacheManager(context: Context) : INorneNoCacheManager {
    private val prefs = context.applicationContext.getSharedPreferences("norneno_cache", Context.MODE_PRIVATE)

    override fun put(key: String, json: String) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new JSON.
        prefs.edit().putString(key, json).apply()
    }

    override fun get(key: String): String? = prefs.getString(key, null)

    override fun clear() {
        prefs.edit().clear().apply()
    }
}
