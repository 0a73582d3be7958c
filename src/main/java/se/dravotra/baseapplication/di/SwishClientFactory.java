/*
 * Provides the SwishPaymentState binding: get and getSwishClient take a PackageManager from the
 * injected provider and pass it with the module to the static proxy, which builds a
 * SwishAppChecker through AppModule.provideSwishClient and rejects null.
 */
package se.dravotra.baseapplication.di;

import android.content.pm.PackageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.dravotra.baseapplication.depositmoney.swish.SwishPaymentState;

public final class SwishClientFactory implements Factory<SwishPaymentState>
{
    private final AppModule module;
    private final Provider<PackageManager> packageManagerProvider;

    public SwishClientFactory(AppModule module, Provider<PackageManager> packageManagerProvider) {
        this.module = module;
        this.packageManagerProvider = packageManagerProvider;
    }


    @Override
    public SwishPaymentState get() {
        return getSwishClient();
    }

    public SwishPaymentState getSwishClient() {
        // A new SwishAppChecker is created on every get, since neither the factory nor the module
        // keeps one.
        return proxyProvideSwishClient(module, packageManagerProvider.get());
    }

    public static SwishClientFactory create(AppModule module, Provider<PackageManager> packageManagerProvider) {
        return new SwishClientFactory(module, packageManagerProvider);
    }

    public static SwishPaymentState proxyProvideSwishClient(AppModule instance, PackageManager packageManager) {
        SwishPaymentState object = instance.provideSwishClient(packageManager);

        // Null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
