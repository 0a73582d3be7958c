package se.dravotra.tools.assets;

import a.a.e;

import se.dravotra.tools.logging.Logger;

public final class AssetsHelperLoggerFactory implements e {
  private final javax.a.a_2<Logger> loggerProvider;

  public AssetsHelperLoggerFactory(javax.a.a_2<Logger> loggerProvider) {  
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {  
    return newInstance();
  }

  /**
   * Every call builds a new AssetsLogger around the Logger the provider returns.
   */
  public AssetsLogger newInstance() {
    return new AssetsLogger(loggerProvider.get());
  }

  public static AssetsHelperLoggerFactory create(javax.a.a_2<Logger> loggerProvider) {
    return new AssetsHelperLoggerFactory(loggerProvider);
  }
}
