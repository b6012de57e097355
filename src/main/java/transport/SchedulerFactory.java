/*
 * Factory that assembles a DefaultScheduler from five providers: executor, backend registry, event
 * store, uploader and guard. get reads each provider once, in constructor order, casts the raw
 * values and hands them to newInstance, which calls the DefaultScheduler constructor with the same
 * argument order. The static create is an alternative to the constructor.
 */
package transport;

import backends.BackendRegistry;

import dagger.internal.Factory;

import events.EventStore;

import upload.Uploader;

import sync.Guard;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class SchedulerFactory implements Factory {

    private final Provider executorProvider;
    private final Provider backendRegistryProvider;
    private final Provider eventStoreProvider;
    private final Provider uploaderProvider;
    private final Provider guardProvider;

    public SchedulerFactory(Provider executorProvider,
                            Provider backendRegistryProvider,
                            Provider eventStoreProvider,
                            Provider uploaderProvider,
                            Provider guardProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.uploaderProvider = uploaderProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public DefaultScheduler get() {
        // Each call builds a new DefaultScheduler, so no instance is shared through this class.
        // The raw providers mean a wrongly typed value surfaces as ClassCastException at these
        // casts, not when the factory is built.
        return newInstance((Executor) executorProvider.get(),
                (BackendRegistry) backendRegistryProvider.get(),
                (EventStore) eventStoreProvider.get(),
                (Uploader) uploaderProvider.get(),
                (Guard) guardProvider.get());
    }

    public static SchedulerFactory create(
            Provider executor,
            Provider backendRegistry,
            Provider eventStore,
            Provider uploader,
            Provider guard
    ) {
        // Stores the providers only; none is read until get.
        return new SchedulerFactory(
                executor,
                backendRegistry,
                eventStore,
                uploader,
                guard
        );
    }

    public static DefaultScheduler newInstance(Executor executor,
                                               BackendRegistry backendRegistry,
                                               EventStore eventStore,
                                               Uploader uploader,
                                               Guard guard) {
        // Arguments must keep the DefaultScheduler constructor order: executor, registry, store,
        // uploader, guard.
        return new DefaultScheduler(
                executor,
                backendRegistry,
                eventStore,
                uploader,
                guard);
    }
}
