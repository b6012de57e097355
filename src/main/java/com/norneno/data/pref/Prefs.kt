/*
 * Keeps values as strings in one SharedPreferences file per subclass, and turns objects to and
 * from JSON with one Gson per object. The jsonValue delegate lets subclasses declare such stored
 * properties directly.
 */
package com.norneno.data.pref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.norneno.domain.App

/**
 * Base of the app's preference objects: each keeps its values in its own SharedPreferences file,
 * named by [sharedPrefName], objects stored as JSON.
 */
abstract class Prefs {
    private val gson = Gson()

    /**
     * Fetched again on every access; the file name is the package name followed by
     * sharedPrefName(), for example the package name plus "settings_pref".
     */
    protected val prefs: SharedPreferences
        get() = App.instance.getSharedPreferences(App.instance.packageName + sharedPrefName(), Context.MODE_PRIVATE)

    abstract fun sharedPrefName(): String

    open fun clear() {
        prefs.edit().clear().apply()
    }

    /**
     * apply() writes in the background; putString with null removes the key, so the value reads
     * back as null.
     */
    protected fun saveString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    protected fun getString(key: String): String? = prefs.getString(key, null)

    protected fun <T> getJsonObject(key: String, cls: Class<T>): T? =
        getString(key)?.let { gson.fromJson(it, cls) }

    protected fun createJsonString(value: Any?): String? = value?.let { gson.toJson(it) }

    /**
     * Every read parses the stored JSON again and returns a new object, so changes to that object
     * are not saved unless it is assigned back.
     */
    protected fun <T> jsonValue(key: String, cls: Class<T>) = object : kotlin.properties.ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: kotlin.reflect.KProperty<*>): T? = getJsonObject(key, cls)

        override fun setValue(thisRef: Any, property: kotlin.reflect.KProperty<*>, value: T?) =
            saveString(key, createJsonString(value))
    }
}
