/*
 * Factory that builds an EventStore from four providers: context, uploader, schema and schema
 * config. get pulls one value from each provider in that order, casts it and passes it to
 * provideEventStore, which delegates to EventStores.create and rejects a null result. The static
 * create and the constructor are equal ways to build the factory.
 */
package transport;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import events.EventSchema;
import events.EventStore;

import upload.Uploader;

import config.SchemaConfig;

import javax.inject.Provider;

public final class EventStoreFactory implements Factory {

    private final Provider contextProvider;
    private final Provider uploaderProvider;
    private final Provider schemaProvider;
    private final Provider configProvider;

    public EventStoreFactory(Provider contextProvider,
                             Provider uploaderProvider,
                             Provider schemaProvider,
                             Provider configProvider) {
        this.contextProvider = contextProvider;
        this.uploaderProvider = uploaderProvider;
        this.schemaProvider = schemaProvider;
        this.configProvider = configProvider;
    }

    @Override
    public EventStore get() {
        // Each get calls every provider again and builds through provideEventStore; nothing is
        // cached in this class. The providers are raw, so a value of the wrong type fails here
        // with ClassCastException.
        return provideEventStore((Context) contextProvider.get(),
                (Uploader) uploaderProvider.get(),
                (EventSchema) schemaProvider.get(),
                (SchemaConfig) configProvider.get());
    }

    public static EventStoreFactory create(Provider context,
                                           Provider uploader,
                                           Provider schema,
                                           Provider config) {
        // Keeps the providers as given; none is called until get.
        return new EventStoreFactory(context, uploader, schema, config);
    }

    /**
     * A null from EventStores.create is handed to Preconditions.checkNotNull with the non-null provider
     * message rather than returned as is.
     */
    public static EventStore provideEventStore(Context context, Uploader uploader, EventSchema schema, SchemaConfig config) {
        return (EventStore) Preconditions.checkNotNull(EventStores.create(context, uploader, schema, config),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
