package com.norneno.data.dto.delivery

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Calendar

/**
 * A period of a day written as "10:30 - 22:00". [begin] and [end] are its bounds in milliseconds
 * from the start of the day; a period written "-" or left empty is a day off.
 */
@JsonAdapter(TimePeriod.Adapter::class)
class TimePeriod(val period: String?) {

    /**
     * Empty when the period has no first part.
     */
    val beginString: String
        get() = parts().getOrElse(0) { "" }

    val endString: String
        get() = parts().getOrElse(1) { "" }

    val begin: Long
        get() = toMillis(beginString)

    val end: Long
        get() = toMillis(endString)

    /**
     * Anything other than exactly two parts is a day off: "10:00-12:00-14:00" has three.
     */
    fun isDayOff(): Boolean = parts().size != 2 || beginString.isEmpty() || endString.isEmpty()

    /**
     * Whether the time of day of [calendar] falls in this period; [includeBegin] false leaves the
     * period's first minute out.
     */
    fun isCurrentTimeBetweenTimePeriod(calendar: Calendar, includeBegin: Boolean): Boolean {
        if (isDayOff()) return false
        // 10:30 gives (10 * 60 + 30) * 60000 = 37,800,000 ms. Seconds are ignored.
        val time = (calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * MILLIS_IN_MINUTE
        // With includeBegin false, exactly 10:30 in "10:30 - 22:00" is outside.
        val afterBegin = if (includeBegin) time >= begin else time > begin
        // The end is inclusive, so 22:00 is in. A period past midnight, such as "22:00 - 02:00",
        // matches no time, since end is below begin.
        return afterBegin && time <= end
    }

    private fun parts(): List<String> =
        period?.split("-")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

    private fun toMillis(text: String): Long {
        val hm = text.split(":")
        // A non-numeric hour gives 0, which is midnight; a missing minute gives 0, so "9" is 9:00.
        val hours = hm.getOrNull(0)?.toLongOrNull() ?: return 0L
        val minutes = hm.getOrNull(1)?.toLongOrNull() ?: 0L
        return (hours * 60 + minutes) * MILLIS_IN_MINUTE
    }

    override fun toString(): String = period.orEmpty()

    /** Reads and writes a period as its text, as the server sends it. */
    class Adapter : TypeAdapter<TimePeriod>() {
        override fun write(out: JsonWriter, value: TimePeriod?) {
            // A null period is written as JSON null.
            out.value(value?.period)
        }

        // The server must send a string here, because nextString throws on a JSON null.
        override fun read(reader: JsonReader): TimePeriod = TimePeriod(reader.nextString())
    }

    private companion object {
        const val MILLIS_IN_MINUTE = 60_000L
    }
}
