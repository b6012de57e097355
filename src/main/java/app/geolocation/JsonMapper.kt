/*
 * Converts arbitrary objects by a round trip through Gson: each value is serialized to JSON, then
 * parsed into the target type.
 */
package app.geolocation

import com.norneno.data.dto.geolocation.ValueWithParams
import com.google.gson.Gson

object JsonMapper {

    /**
     * The map argument supplies only its runtime class; its contents are ignored.
     */
    fun convertToMap(value: Any?, map: Map<String, String>): Map<String, String>? {
        return Gson().fromJson(Gson().toJson(value), map::class.java)
    }

    fun convertToValueWithParams(value: Any?): ValueWithParams? {
        return Gson().fromJson(Gson().toJson(value), ValueWithParams::class.java)
    }
}
