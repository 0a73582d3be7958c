/*
 * Builds an ApiComponent for a path. Each get() takes a builder and a path from their providers
 * and passes them to NetworkModule.createApiComponent, which wraps the path in a new
 * ApiClientModule and calls build(). Build therefore runs again on every call unless the providers
 * reuse values.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentFactory implements Factory<ApiComponent> {
  private final NetworkModule module;

  private final Provider<ApiComponent.Builder> builderProvider;

  private final Provider<String> pathProvider;

  public ComponentFactory(NetworkModule module, Provider<ApiComponent.Builder> builderProvider,
      Provider<String> pathProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public ApiComponent get() {
    return provide();
  }

  public ApiComponent provide() {
    return provideComponent(module, builderProvider.get(), pathProvider.get());
  }

  public static ComponentFactory create(NetworkModule module,
      Provider<ApiComponent.Builder> builderProvider, Provider<String> pathProvider) {
    return new ComponentFactory(module, builderProvider, pathProvider);
  }

  public static ApiComponent provideComponent(NetworkModule instance,
      ApiComponent.Builder builder, String path) {
    // A null component from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createApiComponent(builder, path), "Cannot return null from a non-@Nullable @Provides method");
  }
}
