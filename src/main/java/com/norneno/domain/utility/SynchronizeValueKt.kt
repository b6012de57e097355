@file:JvmName("SynchronizeValueKt")

package com.norneno.domain.utility

/**
 * Without a lock the delegate synchronizes on itself.
 */
fun <T> synchronize(lock: Any? = null, initializer: () -> T): SynchronizeValue<T> {
    return SynchronizeValue(initializer, lock)
}

/**
 * Marks a [SynchronizeValue] whose initializer has not run yet.
 */
internal object UNINITIALIZED_VALUE
