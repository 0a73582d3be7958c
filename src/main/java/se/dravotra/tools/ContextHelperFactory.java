package se.dravotra.tools;

import a.a.e;

import android.content.Context;

/**
 * Despite the class name, this builds a NetworkInfoProvider. Every call creates a new one from the
 * current context.
 */
public final class ContextHelperFactory implements e {
    private final javax.a.a_2<Context> contextProvider;

    public ContextHelperFactory(javax.a.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public NetworkInfoProvider newInstance() {
        return new NetworkInfoProvider(contextProvider.get());
    }

    public static ContextHelperFactory create(javax.a.a_2<Context> contextProvider) {
        return new ContextHelperFactory(contextProvider);
    }
}
