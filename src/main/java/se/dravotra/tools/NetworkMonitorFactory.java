/*
 * Dagger factory for NetworkMonitor. Each get or newInstance call builds a new monitor, and each
 * new monitor registers its own network callback or receiver, so repeated calls add more
 * registrations.
 */
package se.dravotra.tools;

import dagger.internal.Factory;

import android.content.Context;

public final class NetworkMonitorFactory implements Factory {
    private final javax.inject.Provider<Context> contextProvider;

    public NetworkMonitorFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public NetworkMonitor newInstance() {
        return new NetworkMonitor(contextProvider.get());
    }

    public static NetworkMonitorFactory create(javax.inject.Provider<Context> contextProvider) {
        return new NetworkMonitorFactory(contextProvider);
    }
}
