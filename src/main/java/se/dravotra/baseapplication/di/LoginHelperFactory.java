/*
 * Provides the BankIDDetector binding: get and getLoginHelper take a PackageManager from the
 * injected provider and pass it with the module to the static proxy, which builds the detector
 * through AppModule.provideLoginHelper and checks it for null.
 */
package se.dravotra.baseapplication.di;

import android.content.pm.PackageManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.dravotra.baseapplication.login.BankIDDetector;

public final class LoginHelperFactory implements Factory<BankIDDetector>
{
    private final AppModule module;
    private final Provider<PackageManager> packageManagerProvider;

    public LoginHelperFactory(AppModule module, Provider<PackageManager> packageManagerProvider) {
        this.module = module;
        this.packageManagerProvider = packageManagerProvider;
    }


    @Override
    public BankIDDetector get() {
        return getLoginHelper();
    }

    public BankIDDetector getLoginHelper() {
        // A new PackageBankIDDetector is built on every call, since neither this factory nor the
        // module caches it.
        return proxyProvideLoginHelper(module, packageManagerProvider.get());
    }

    public static LoginHelperFactory create(AppModule module, Provider<PackageManager> packageManagerProvider) {
        return new LoginHelperFactory(module, packageManagerProvider);
    }

    public static BankIDDetector proxyProvideLoginHelper(AppModule instance, PackageManager packageManager) {
        BankIDDetector object = instance.provideLoginHelper(packageManager);

        // A null from the module ends in a NullPointerException carrying this message.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
