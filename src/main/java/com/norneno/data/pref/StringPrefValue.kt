/*
 * Property delegate for one nullable String under a fixed key, keeping the last value in memory
 * and reading SharedPreferences only while that value is null or empty.
 */
package com.norneno.data.pref

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPrefValue (private val key: String, private val prefs: SharedPreferences, private val defaultValue: String? = null) : ReadWriteProperty<Any, String?> {

    private var value: String? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        // The default is the fallback for a value that prefs do not hold.
        if (value.isNullOrEmpty())
            value = prefs.getString(key, defaultValue)
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        // The cache is set before the asynchronous apply, so a read right after a write returns
        // the new value; writing null removes the key, so the next read gives defaultValue.
        this.value = value
        prefs.edit().putString(key, value).apply()
    }

}
