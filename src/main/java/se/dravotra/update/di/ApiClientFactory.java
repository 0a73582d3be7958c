/*
 * Supplies a client to the injector through get(), which pulls a context and a logger from their
 * providers and passes them with the stored ApiClientBuilder to proxyProvideClient. That static
 * method calls createClient and passes the result through Preconditions.checkNotNull, so a null
 * client ends in a NullPointerException instead of being handed on.
 */
package se.dravotra.update.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

public final class ApiClientFactory implements Factory<io.swagger.client.ApiClient> {
    private final ApiClientBuilder module;

    private final Provider<Context> context;

    private final Provider<Logger> logger;

    public ApiClientFactory(ApiClientBuilder module, Provider<Context> context,
                            Provider<Logger> logger) {
        this.module = module;
        this.context = context;
        this.logger = logger;
    }

    @Override
    public io.swagger.client.ApiClient get() {
        // Nothing is cached: every call asks both providers again and builds a fresh client.
        return proxyProvideClient(module, context.get(), logger.get());
    }

    public static ApiClientFactory create(ApiClientBuilder module, Provider<Context> context,
                                          Provider<Logger> logger) {
        return new ApiClientFactory(module, context, logger);
    }

    public static io.swagger.client.ApiClient proxyProvideClient(ApiClientBuilder instance, Context context, Logger logger) {
        return Preconditions.checkNotNull(instance.createClient(context, logger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
