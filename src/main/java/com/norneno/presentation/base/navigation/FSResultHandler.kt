package com.norneno.presentation.base.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.navigation.ResultListener

/**
 * Passes results between screens: what one publishes under a key reaches the screen listening to
 * that key when the navigator next runs, or at once when the listener is already there. A
 * listener lives as long as its fragment.
 */
object FSResultHandler {
    private val listeners = HashMap<String, ResultListener>()
    /**
     * Insertion order keeps flushResults delivering results in the order they were published.
     * Publishing to the same key again replaces an unread result.
     */
    private val results = LinkedHashMap<String, Any>()

    fun listen(key: String, fragment: Fragment, listener: ResultListener) {
        listeners[key] = listener
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && listeners[key] === listener) listeners.remove(key)
        })
    }

    fun publish(key: String, data: Any) {
        results[key] = data
    }

    fun flushResults() {
        // The keys are copied into a list first, so removing results does not disturb the
        // iteration. Results with no listener wait for one.
        results.keys.filter { it in listeners }.forEach { key ->
            results.remove(key)?.let { listeners[key]?.onResult(it) }
        }
    }
}
