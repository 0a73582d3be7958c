/*
 * Dagger factory that builds a new SimpleDrawResultParser from whatever OddsetDrawUtil the
 * provider returns on each get or create call, so no parser is cached here; of wraps a provider in
 * a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SimpleDrawResultParserProvider implements Factory<SimpleDrawResultParser> {
    private final Provider<OddsetDrawUtil> drawInfoProvider;

    public SimpleDrawResultParserProvider(Provider<OddsetDrawUtil> drawInfoProvider) {
        this.drawInfoProvider = drawInfoProvider;
    }

    @Override
    public SimpleDrawResultParser get() {
        return create();
    }

    public SimpleDrawResultParser create() {
        return new SimpleDrawResultParser(drawInfoProvider.get());
    }

    public static SimpleDrawResultParserProvider of(Provider<OddsetDrawUtil> drawInfoProvider) {
        return new SimpleDrawResultParserProvider(drawInfoProvider);
    }
}
