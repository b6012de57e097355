package events

import runtime.TransportContext

/**
 * Records the uploads scheduled per context and their attempt.
 */
interface EventStore {
    fun schedule(context: TransportContext, attempt: Int)

    /**
     * Each scheduled upload paired with its attempt number.
     */
    fun scheduled(): List<Pair<TransportContext, Int>>
}

/**
 * The name and version of the stored events' layout.
 */
data class EventSchema(val name: String, val version: Int)
