package com.norneno.data.pref

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Caches the value in memory and falls back to prefs while the cache is null or empty.
 */
class StringPrefValue (private val key: String, private val prefs: SharedPreferences, defaultValue: String? = null) : ReadWriteProperty<Any, String?> {

    private var value: String? = defaultValue

    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        // A non-empty default is returned without reading prefs, so it hides any stored value.
        if (value.isNullOrEmpty())
            value = prefs.getString(key, null)
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        // Cache updates before the asynchronous write, so reads return the new value immediately.
        this.value = value
        prefs.edit().putString(key, value).apply()
    }

}
