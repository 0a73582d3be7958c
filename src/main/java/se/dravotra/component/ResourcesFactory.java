/*
 * Supplies Android Resources by calling getResources on the context from its provider, through
 * AppModule.provideResources. The context is fetched on each get(), so the resources follow
 * whichever context the provider returns at that moment. A null from getResources fails the check
 * with the fixed message.
 */
package se.dravotra.component;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ResourcesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provide();
  }

  public Resources provide() {
    return provideResources(module, contextProvider.get());
  }

  public static ResourcesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ResourcesFactory(module, contextProvider);
  }

  public static Resources provideResources(AppModule instance, Context c) {
    return Preconditions.checkNotNull(instance.provideResources(c), "Cannot return null from a non-@Nullable @Provides method");
  }
}
