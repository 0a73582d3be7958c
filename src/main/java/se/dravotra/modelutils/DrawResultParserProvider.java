/*
 * Dagger factory for DrawResultParser: get and create each build a new parser from the
 * OddsetDrawUtil and Logger that the two providers return at that moment, so no parser is cached
 * between calls. The static of method wraps both providers in a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.tools.logging.Logger;

public final class DrawResultParserProvider implements Factory<DrawResultParser> {
  private final Provider<OddsetDrawUtil> drawInfoProvider;

  private final Provider<Logger> loggerProvider;

  public DrawResultParserProvider(Provider<OddsetDrawUtil> drawInfoProvider,
      Provider<Logger> loggerProvider) {
    this.drawInfoProvider = drawInfoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DrawResultParser get() {
    return create();
  }

  public DrawResultParser create() {
    return new DrawResultParser(drawInfoProvider.get(), loggerProvider.get());
  }

  public static DrawResultParserProvider of(Provider<OddsetDrawUtil> drawInfoProvider,
      Provider<Logger> loggerProvider) {
    return new DrawResultParserProvider(drawInfoProvider, loggerProvider);
  }
}
