/*
 * Supplies DeviceInfo through AppModule.provideDeviceInfo, which constructs a new DeviceInfo from
 * the provided context and the constants OddsetConstants.VALUE_SEVEN and VALUE_EIGHT. Each get()
 * fetches the context and builds a separate instance, so callers that need one shared instance
 * must get it scoped in the graph.
 */
package se.dravotra.component;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.tools.DeviceInfo;

public final class ToolsFactory implements Factory<DeviceInfo> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ToolsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfo get() {
    return provide();
  }

  public DeviceInfo provide() {
    return provideDeviceInfo(module, contextProvider.get());
  }

  public static ToolsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ToolsFactory(module, contextProvider);
  }

  public static DeviceInfo provideDeviceInfo(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideDeviceInfo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
