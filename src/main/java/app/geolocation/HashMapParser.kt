/*
 * Converts a Gson JsonElement into a HashMap using Gson's default mapping for untyped values.
 */
package app.geolocation

import com.google.gson.Gson
import com.google.gson.JsonElement

object HashMapParser {
    fun parseHashMap(json: JsonElement): HashMap<String, Any> {
        return Gson().fromJson(json, HashMap<String, Any>()::class.java)
    }
}
