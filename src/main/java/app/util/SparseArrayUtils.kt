package app.util

import android.util.SparseArray

/** Удаление нескольких ключей из SparseArray по списку идентификаторов. */
fun SparseArray<*>.removeKeys(ids: List<Number>) {
	ids.forEach {
		// Each id is truncated to Int. Ids that are absent are ignored.
		delete(it.toInt())
	}
}

fun SparseArray<*>.isEmpty(): Boolean = size() == 0
