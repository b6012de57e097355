/*
 * Property delegate that reads and writes one Int under a fixed key in the given
 * SharedPreferences, returning defaultValue (-1 unless given) when the key is absent.
 */
package com.norneno.data.pref

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPrefValue (private val key: String, private val prefs: SharedPreferences, private val defaultValue: Int = -1) : ReadWriteProperty<Any, Int> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return prefs.getInt(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

}
