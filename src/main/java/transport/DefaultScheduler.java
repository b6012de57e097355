/*
 * Sends an event asynchronously: send returns at once, and on the executor it looks up the backend
 * named in the context, lets it transform the payload, then saves the result through the uploader
 * and schedules the store inside the guard. The outcome goes to the callback through onScheduled,
 * null on success and an exception otherwise.
 */
package transport;

import runtime.EventPayload;
import runtime.TransportContext;
import runtime.TransportRuntime;

import backends.BackendRegistry;
import backends.TransportBackend;

import events.EventStore;

import upload.Uploader;

import sync.Guard;

import callbacks.Callback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements EventSender {

    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final EventStore eventStore;
    private final Uploader uploader;
    private final Guard guard;

    public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, EventStore eventStore, Uploader uploader, Guard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.guard = guard;
    }

    @Override
    public void send(TransportContext context, EventPayload event, Callback callback) {
        executor.execute(() -> {
            try {
                TransportBackend backend = backendRegistry.get(context.getBackendName());
                // An unregistered backend name ends the task with an IllegalArgumentException
                // passed to the callback; nothing is transformed, saved or scheduled.
                if (backend == null) {
                    String message = String.format("Transport backend '%s' is not registered", context.getBackendName());
                    LOGGER.warning(message);
                    callback.onScheduled(new IllegalArgumentException(message));
                    return;
                }
                EventPayload transformedEvent = backend.transform(event);

                // Save comes before schedule in one guarded block, so the store is scheduled only
                // once the transformed event has been saved; a throwing save skips the schedule.
                guard.runGuarded(() -> {
                    uploader.save(context, transformedEvent);
                    eventStore.schedule(context, 1);
                    return null;
                });

                callback.onScheduled(null);
            } catch (Exception ex) {
                LOGGER.warning("Error scheduling event " + ex.getMessage());
                callback.onScheduled(ex);
            }
        });
    }

    /**
     * Named after TransportRuntime, so these warnings appear under that logger rather than this
     * class.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());

}
