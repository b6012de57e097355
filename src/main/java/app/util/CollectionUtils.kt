/*
 * Emptiness checks that accept null, which always counts as empty. isEmptyOrNull and isEmpty give
 * the same answer, and hasItems is the opposite.
 */
package app.util

/**
 * Null-safe checks of collections.
 */
object CollectionUtils {
    fun isEmptyOrNull(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

    fun isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

    fun isNotNullOrEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()
}

fun Collection<*>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

fun Collection<*>?.hasItems(): Boolean = !isNullOrEmpty()
