/*
 * Supplies an ApiComponent: get() fetches a component builder and a base URL string from their
 * providers and passes both, with the module, to proxyProvideComponent, which delegates to
 * ApiModule.buildComponent.
 */
package se.dravotra.update.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentFactory implements Factory<ApiComponent> {
    private final ApiModule module;
    private final Provider<ApiComponent.ComponentBuilder> builderProvider;
    private final Provider<String> baseUrl;

    public ComponentFactory(ApiModule module, Provider<ApiComponent.ComponentBuilder> builderProvider, Provider<String> baseUrl) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.baseUrl = baseUrl;
    }

    @Override
    public ApiComponent get() {
        // Both providers are queried on each call, so the URL the provider returns at that moment
        // is the one the new component carries.
        return proxyProvideComponent(module, builderProvider.get(), baseUrl.get());
    }

    public static ComponentFactory create(ApiModule module, Provider<ApiComponent.ComponentBuilder> builderProvider, Provider<String> baseUrl) {
        return new ComponentFactory(module, builderProvider, baseUrl);
    }

    /**
     * A null component from ApiModule.buildComponent throws NullPointerException here.
     */
    public static ApiComponent proxyProvideComponent(ApiModule instance, ApiComponent.ComponentBuilder componentBuilder, String baseUrl) {
        return Preconditions.checkNotNull(instance.buildComponent(componentBuilder, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
