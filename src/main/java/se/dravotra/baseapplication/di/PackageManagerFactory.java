/*
 * Provides the PackageManager from a Context: get and getPackageManager pass the provider's
 * Context to the static proxy, which calls the static AppModule.providePackageManager and
 * null-checks the result.
 */
package se.dravotra.baseapplication.di;

import android.content.Context;
import android.content.pm.PackageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PackageManagerFactory implements Factory<PackageManager>
{
    /**
     * No AppModule is held, because the module method used here is static.
     */
    private final Provider<Context> contextProvider;

    public PackageManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }


    @Override
    public PackageManager get() {
        return getPackageManager();
    }

    public PackageManager getPackageManager() {
        return proxyProvidePackageManager(contextProvider.get());
    }

    public static PackageManagerFactory create(Provider<Context> contextProvider) {
        return new PackageManagerFactory(contextProvider);
    }

    public static PackageManager proxyProvidePackageManager(Context context) {
        PackageManager object = AppModule.providePackageManager(context);

        // A null from getPackageManager throws NullPointerException with this message.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
