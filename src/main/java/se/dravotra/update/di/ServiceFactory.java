/*
 * Supplies the BackendService: get() pulls a context, logger and device info from their providers
 * and passes them to the static provideService, which calls ApiModule.provideService and rejects a
 * null result through Preconditions.checkNotNull.
 */
package se.dravotra.update.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.logging.Logger;
import se.dravotra.update.BackendService;

public final class ServiceFactory implements Factory<BackendService> {
    private ApiModule module;
    private Provider<Context> context;
    private Provider<Logger> logger;
    private Provider<DeviceInfo> deviceInfo;

    public ServiceFactory(ApiModule module, Provider<Context> context, Provider<Logger> logger, Provider<DeviceInfo> deviceInfo) {
        this.module = module;
        this.context = context;
        this.logger = logger;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public BackendService get() {
        // Each call yields a new ServiceImpl, since ApiModule.provideService constructs one every
        // time.
        return provideService(module, context.get(), logger.get(), deviceInfo.get());
    }

    public static BackendService provideService(ApiModule instance, Context context, Logger logger, DeviceInfo deviceInfo) {
        return Preconditions.checkNotNull(instance.provideService(context, logger, deviceInfo), "Cannot return null from a non-@Nullable @Provides method");
    }
}
