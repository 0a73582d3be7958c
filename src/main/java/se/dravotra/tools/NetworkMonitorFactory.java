package se.dravotra.tools;

import a.a.e;

import android.content.Context;

/**
 * Every get() creates a new NetworkMonitor. Each new instance registers its own callback or
 * receiver.
 */
public final class NetworkMonitorFactory implements e {
    private final javax.a.a_2<Context> contextProvider;

    public NetworkMonitorFactory(javax.a.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public NetworkMonitor newInstance() {
        return new NetworkMonitor(contextProvider.get());
    }

    public static NetworkMonitorFactory create(javax.a.a_2<Context> contextProvider) {
        return new NetworkMonitorFactory(contextProvider);
    }
}
