/*
 * Stores event payloads per transport context under one lock, and hands back a copy of each
 * context's list in the order its events were saved.
 */
package upload

import runtime.EventPayload
import runtime.TransportContext

/**
 * Keeps the events saved for upload, per context.
 */
class Uploader {
    private val saved = LinkedHashMap<TransportContext, MutableList<EventPayload>>()

    @Synchronized
    fun save(context: TransportContext, event: EventPayload) {
        saved.getOrPut(context) { ArrayList() }.add(event)
    }

    @Synchronized
    fun saved(context: TransportContext): List<EventPayload> = saved[context].orEmpty().toList()
}
