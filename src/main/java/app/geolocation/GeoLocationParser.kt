/*
 * Resolves dotted paths configured in GeoPref against geocoding response data, where each segment
 * may list pipe-separated alternative keys and the first key present is used. The search and
 * reverse getters resolve the configured path on locationObject and shape the result by the
 * configured type, array or object. The two extract functions read single strings from any object
 * tree, turning each level into a map first.
 */
package app.geolocation

import com.norneno.data.pref.GeoPref
import com.norneno.data.ws.response.GeoResponse
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap

object GeoLocationParser {
    private fun resolvePath(path: String?, data: Any?): Any? {
        var current: Any? = data
        path?.split(".")?.forEach { part ->
            val map = Gson().fromJson(Gson().toJson(current), HashMap<String, Any>().javaClass)
            // A segment with no matching key ends the whole lookup with an empty string rather
            // than null, while a null path returns data unchanged.
            val key = part.split("|").firstOrNull { map.containsKey(it) } ?: return ""
            current = map[key]
        }
        return current
    }
    private fun List<*>.containsElement(element: String?): Boolean =
        any { it == element }

    private fun <V> Map<*, V>.hasKey(key: String?): Boolean =
        this.any { it.key == key }

    fun getSearchResults(res: GeoResponse): List<*>? {
        val path = GeoPref.searchResponse?.find?.path
        val type = GeoPref.searchResponse?.find?.type

        val result = resolvePath(path, res.locationObject)
        return when {
            result is List<*> -> if (type == "array") result else null
            // A failed lookup's empty string is non-null, so with type object it becomes a
            // one-element list.
            type == "object" && result != null -> listOf(result)
            else -> null
        }
    }

    fun getReverseResult(res: GeoResponse): Any? {
        val path = GeoPref.reverseResponse?.find?.path
        val type = GeoPref.reverseResponse?.find?.type

        val result = resolvePath(path, res.locationObject)
        return when {
            // Only the first element is returned, or null when the list is empty.
            result is List<*> -> if (type == "array") result.getOrNull(0) else null
            type == "object" -> result
            else -> null
        }
    }

    fun extractNestedValue(
        path: String?,
        idKey: String?,
        valueKey: String?,
        idType: String?,
        origin: Any?
    ): String {
        if (idKey == null || valueKey == null || idType == null) return ""
        var currentMap = FSTransformUtils.anyIntoMap(origin, LinkedHashMap<String, Any?>())
        path?.split(".")?.let { keys ->
            keys.forEachIndexed { index, key ->
                val map = currentMap ?: return ""
                // The last segment must hold a list. The entry whose idType field equals idKey, or
                // contains it when that field is a list, supplies its valueKey string.
                currentMap = if (index == keys.lastIndex) {
                    val entries = map[key] as? List<*> ?: return ""
                    for (item in entries) {
                        val entry = FSTransformUtils.anyIntoMap(item, LinkedHashMap<String, Any?>())
                        val rawIdValue = entry[idType]
                        val idValues = when (rawIdValue) {
                            is List<*> -> rawIdValue
                            null -> listOf()
                            else -> listOf(rawIdValue)
                        }

                        if (idValues.containsElement(idKey)) {
                            return entry[valueKey] as? String ?: ""
                        }
                    }
                    return ""
                } else {
                    // Intermediate values that are not a LinkedTreeMap reach anyIntoMap as null.
                    FSTransformUtils.anyIntoMap(map[key] as? LinkedTreeMap<*, *>, LinkedHashMap<String, Any?>())
                }
            }
        }
        // Only a null path gets here, because the last segment always returns from inside the
        // loop.
        return ""
    }

    fun extractStringValue(path: String?, origin: Any?): String {
        if (path == null) return ""
        var current = origin
        path.split(".").forEach { part ->
            val map = FSTransformUtils.anyIntoMap(current, HashMap<String, Any?>())
            // Here a segment with no matching key is skipped and walking continues from the same
            // value, so a.x.b on {a:{b:"s"}} yields s.
            val key = part.split("|").firstOrNull { map.hasKey(it) } ?: return@forEach
            current = map[key]
        }
        // Only String, Float, Double and Int become text, and anything else gives an empty string.
        return when (current) {
            is String -> current as String
            is Float -> (current as Float).toString()
            is Double -> (current as Double).toString()
            is Int -> (current as Int).toString()
            else -> ""
        }
    }
}
