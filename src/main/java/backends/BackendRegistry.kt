package backends

import runtime.EventPayload

/**
 * A destination of events; it may rewrite an event before it is stored.
 */
fun interface TransportBackend {
    fun transform(event: EventPayload): EventPayload
}

/**
 * The backends by name.
 */
class BackendRegistry {
    private val backends = HashMap<String, TransportBackend>()

    fun register(name: String, backend: TransportBackend) {
        // A second registration under the same name replaces the first.
        backends[name] = backend
    }

    /**
     * Null when no backend has that name.
     */
    fun get(name: String): TransportBackend? = backends[name]
}
