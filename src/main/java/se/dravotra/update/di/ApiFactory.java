/*
 * Supplies the ApiService by pulling an ApiComponent from componentProvider and handing it to
 * ApiModule.provideApi through proxyProvideApi, which throws a NullPointerException if the module
 * returns null.
 */
package se.dravotra.update.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import se.dravotra.update.ApiService;

public final class ApiFactory implements Factory<ApiService> {
    private final ApiModule module;
    private final Provider<ApiComponent> componentProvider;

    public ApiFactory(ApiModule module, Provider<ApiComponent> componentProvider) {
        this.module = module;
        this.componentProvider = componentProvider;
    }

    @Override
    public ApiService get() {
        // The component is requested anew on each call; whether it is shared depends on
        // componentProvider.
        return proxyProvideApi(module, componentProvider.get());
    }

    public static ApiFactory create(ApiModule module, Provider<ApiComponent> componentProvider) {
        return new ApiFactory(module, componentProvider);
    }

    public static ApiService proxyProvideApi(ApiModule instance, ApiComponent componentProvider) {
        return Preconditions.checkNotNull(instance.provideApi(componentProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
