/*
 * Factory that produces an EventSchema from a schema config provider: get reads the provider,
 * casts the value to SchemaConfig and passes it to provideSchema.
 */
package transport;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import events.EventSchema;

import config.SchemaConfig;

import javax.inject.Provider;

public final class SchemaModule implements Factory {

    private final Provider configProvider;

    public SchemaModule(Provider configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public EventSchema get() {
        // The provider is read again on every get, and nothing is cached in this class; a value
        // that is not a SchemaConfig throws ClassCastException here.
        return provideSchema((SchemaConfig) configProvider.get());
    }

    public static SchemaModule create(Provider config) {
        return new SchemaModule(config);
    }

    /**
     * Builds the schema from config. A null from EventSchemas.create goes to Preconditions.checkNotNull
     * with the non-null provider message.
     */
    public static EventSchema provideSchema(SchemaConfig config) {
        return (EventSchema) Preconditions.checkNotNull(EventSchemas.create(config), "Cannot return null from a non-@Nullable @Provides method");
    }

}
