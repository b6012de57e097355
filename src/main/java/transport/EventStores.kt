/*
 * Builds the event schema from configuration and an event store that keeps its scheduled uploads
 * in a list in memory, guarded by the store's own lock.
 */
package transport

import android.content.Context
import config.SchemaConfig
import events.EventSchema
import events.EventStore
import runtime.TransportContext
import upload.Uploader

object EventStores {
    /** An event store that records each upload it schedules. */
    @JvmStatic
    fun create(context: Context, uploader: Uploader, schema: EventSchema, config: SchemaConfig): EventStore =
        object : EventStore {
            private val scheduled = ArrayList<Pair<TransportContext, Int>>()

            @Synchronized
            override fun schedule(context: TransportContext, attempt: Int) {
                // Every call adds a pair, so a context scheduled twice appears twice.
                scheduled.add(context to attempt)
            }

            @Synchronized
            override fun scheduled(): List<Pair<TransportContext, Int>> = scheduled.toList()
        }
}

object EventSchemas {
    @JvmStatic
    fun create(config: SchemaConfig): EventSchema = EventSchema(config.name, config.version)
}
