package app.util

import android.os.Parcel
import android.util.SparseIntArray
import java.util.Date

/** Расширения для чтения/записи Date и enum/SparseIntArray в [Parcel]. */
fun Parcel.writeDate(date: Date?) {
    // Null is written as -1.
    writeLong(date?.time ?: -1L)
}

fun Parcel.readDate(): Date? {
    val time = readLong()
    // Only the null marker -1 reads back as null; the epoch and earlier dates stay.
    return if (time != -1L) Date(time) else null
}

fun Parcel.writeEnum(e: Enum<*>?) {
    writeString(e?.name)
}

fun Parcel.writeSparseIntArray(array: SparseIntArray) {
    // A size prefix, then key/value pairs. This order must match readSparseIntArray.
    writeInt(array.size())
    repeat(array.size()) { index ->
        val key = array.keyAt(index)
        val value = array[key]
        writeInt(key)
        writeInt(value)
    }
}

fun Parcel.readSparseIntArray(): SparseIntArray {
    val size = readInt()
    val array = SparseIntArray()
    repeat(size) {
        val key = readInt()
        val value = readInt()
        array.put(key, value)
    }
    return array
}
