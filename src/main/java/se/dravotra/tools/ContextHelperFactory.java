/*
 * Dagger factory that builds a NetworkInfoProvider from a context provider. Each get or
 * newInstance call fetches the context again and creates a new instance, with no caching in this
 * class.
 */
package se.dravotra.tools;

import dagger.internal.Factory;

import android.content.Context;

public final class ContextHelperFactory implements Factory {
    private final javax.inject.Provider<Context> contextProvider;

    public ContextHelperFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public NetworkInfoProvider newInstance() {
        return new NetworkInfoProvider(contextProvider.get());
    }

    public static ContextHelperFactory create(javax.inject.Provider<Context> contextProvider) {
        return new ContextHelperFactory(contextProvider);
    }
}
