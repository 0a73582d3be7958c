/*
 * Builds an OddsetDrawBinder from three Dagger providers. get and createBinder both construct a
 * new binder and pull a value from each provider on every call, so each binder gets whatever the
 * providers return at that moment. The static create method only wraps the constructor.
 */
package se.dravotra.gui.oddset;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.modelutils.DrawResultParser;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SimpleDrawResultParser;

public final class OddsetDrawBinderFactory implements Factory {
	private final Provider<OddsetDrawUtil> drawUtilProvider;
	private final Provider<DrawResultParser> resultResolverProvider;
	private final Provider<SimpleDrawResultParser> fallbackResolverProvider;

	/**
	 * The return type is Object because Factory is implemented here without a type argument.
	 */
	@Override
	public Object get() {
		return createBinder();
	}

	public OddsetDrawBinderFactory(
			Provider<OddsetDrawUtil> drawUtilProvider,
			Provider<DrawResultParser> resultResolverProvider,
			Provider<SimpleDrawResultParser> fallbackResolverProvider) {
		this.drawUtilProvider = drawUtilProvider;
		this.resultResolverProvider = resultResolverProvider;
		this.fallbackResolverProvider = fallbackResolverProvider;
	}

	public OddsetDrawBinder createBinder() {
		return new OddsetDrawBinder(drawUtilProvider.get(), resultResolverProvider.get(), fallbackResolverProvider.get());
	}

	public static OddsetDrawBinderFactory create(
			Provider<OddsetDrawUtil> drawUtil,
			Provider<DrawResultParser> resultResolver,
			Provider<SimpleDrawResultParser> fallbackResolver) {
		return new OddsetDrawBinderFactory(drawUtil, resultResolver, fallbackResolver);
	}
}
