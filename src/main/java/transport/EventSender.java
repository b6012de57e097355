/*
 * Contract for sending an event in a transport context and reporting the result to a callback.
 */
package transport;

import runtime.EventPayload;
import runtime.TransportContext;

import callbacks.Callback;

public interface EventSender {

    void send(TransportContext transportContext, EventPayload event, Callback callback);
}
