/*
 * Dagger factory that creates a new NotificationBuilder on each get(), taking the Context from its
 * provider at that time. The static create() only wraps the provider.
 */
package se.dravotra.baseapplication.notifications;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class NotificationBuilderFactory implements Factory<NotificationBuilder> {

    private final Provider<Context> contextProvider;

    @Override
    public NotificationBuilder get() {
        return create();
    }

    public NotificationBuilderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static NotificationBuilderFactory create(Provider<Context> contextProvider) {
        return new NotificationBuilderFactory(contextProvider);
    }

    /**
     * Whichever Context the provider supplies is the one NotificationBuilder uses for drawables,
     * package lookup and PendingIntents.
     */
    public NotificationBuilder create() {
        return new NotificationBuilder(
                contextProvider.get());
    }
}
