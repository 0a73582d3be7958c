/*
 * Dagger factory that builds a new EventTextFormatter from whatever Resources the provider returns
 * on each get or create call, so no formatter is cached here; of wraps a Resources provider in a
 * new factory.
 */
package se.dravotra.modelutils;

import android.content.res.Resources;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EventTextFormatterProvider implements Factory<EventTextFormatter> {

    private final Provider<Resources> resourceProvider;

    public EventTextFormatterProvider(Provider<Resources> resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override public EventTextFormatter get() {
        return create();
    }

    public EventTextFormatter create() {
        return new EventTextFormatter(resourceProvider.get());
    }

    public static EventTextFormatterProvider of(Provider<Resources> resourceProvider) {
        return new EventTextFormatterProvider(resourceProvider);
    }

}
