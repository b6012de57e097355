package app.geolocation

import com.google.gson.Gson

object FSTransformUtils {
    private val gson = Gson()

    /** Copies [value], when it is a map or an object Gson can write, into [target]. */
    fun <M : MutableMap<String, Any?>> anyIntoMap(value: Any?, target: M): M {
        // Keys go in as their toString() and overwrite entries already in target. Values that Gson
        // cannot write, or that are not JSON objects, add nothing.
        when (value) {
            null -> Unit
            is Map<*, *> -> value.forEach { (k, v) -> target[k.toString()] = v }
            else -> runCatching { gson.fromJson(gson.toJson(value), Map::class.java) }.getOrNull()
                ?.forEach { (k, v) -> target[k.toString()] = v }
        }
        return target
    }
}
