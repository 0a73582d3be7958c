/*
 * Dagger factory that builds a new WebViewPool on every get() or create(), passing it the Logger
 * the provider returns at that moment. The static create only wraps the provider.
 */
package se.dravotra.baseapplication.webview;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.logging.Logger;

public final class ToolsCacheFactory implements Factory<WebViewPool> {
    private final Provider<Logger> provider;

    @Override
    public WebViewPool get() {
        return create();
    }

    public ToolsCacheFactory(Provider<Logger> provider) {
        this.provider = provider;
    }

    public WebViewPool create() {
        return new WebViewPool(provider.get());
    }

    public static ToolsCacheFactory create(Provider<Logger> provider) {
        return new ToolsCacheFactory(provider);
    }
}
