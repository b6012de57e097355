/*
 * Delegated property that lazily runs its initializer once under a lock and also accepts writes.
 * Reads after initialization skip the lock through the volatile field. A write made before the
 * first read means the initializer never runs.
 */
package com.norneno.domain.utility

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SynchronizeValue<T>(
    firstInitializer: () -> T,
    lock: Any? = null,
) : ReadWriteProperty<Any, T> {

    private var initializer: (() -> T)? = firstInitializer
    @Volatile
    private var value: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this


    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (value !== UNINITIALIZED_VALUE) {
            return value as T
        }

        return synchronized(lock) {
            if (value === UNINITIALIZED_VALUE) {
                value = initializer!!()
                // Dropping the initializer releases whatever it captured.
                initializer = null
            }
            value as T
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        synchronized(lock) {
            this.value = value
        }
    }
}
