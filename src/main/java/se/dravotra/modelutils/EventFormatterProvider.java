/*
 * Dagger factory that builds a new EventFormatter from whatever Resources the provider returns on
 * each get or create call; of wraps a Resources provider in a new factory.
 */
package se.dravotra.modelutils;

import android.content.res.Resources;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EventFormatterProvider implements Factory<EventFormatter> {

    private final Provider<Resources> resourceProvider;

    public EventFormatterProvider(Provider<Resources> resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override public EventFormatter get() {
        return create();
    }

    public EventFormatter create() {
        return new EventFormatter(resourceProvider.get());
    }

    public static EventFormatterProvider of(Provider<Resources> resourceProvider) {
        return new EventFormatterProvider(resourceProvider);
    }

}
