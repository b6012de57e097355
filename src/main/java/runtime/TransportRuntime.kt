package runtime

import callbacks.Callback
import transport.EventSender

/**
 * What an event is sent with: the name of the backend that takes it.
 */
data class TransportContext(val backendName: String)

/**
 * An event to send: its name and its bytes.
 */
class EventPayload(val name: String, val payload: ByteArray) {
    /**
     * Prints the payload's size, not its bytes.
     */
    override fun toString(): String = "EventPayload($name, ${payload.size} bytes)"
}

/**
 * The entry point of the transport: hands events to its sender.
 */
class TransportRuntime(private val sender: EventSender) {
    /**
     * Delivery and the callback are left to the sender.
     */
    fun send(context: TransportContext, event: EventPayload, callback: Callback) = sender.send(context, event, callback)
}
