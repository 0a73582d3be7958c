package se.dravotra.baseapplication.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.dravotra.tools.obfusticate.AesObfuscator;
import se.dravotra.tools.obfusticate.ObfusticatedPrefs;

public final class ObfuscationConfigFactory implements Factory<AesObfuscator>
{
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ObfusticatedPrefs> obfuscatorProvider;

    public ObfuscationConfigFactory(AppModule module, Provider<Context> contextProvider, Provider<ObfusticatedPrefs> obfuscatorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.obfuscatorProvider = obfuscatorProvider;
    }


    @Override
    public AesObfuscator get() {
        return getObfuscationConfig();
    }

    public AesObfuscator getObfuscationConfig() {
        return proxyProvideObfuscationConfig(module, contextProvider.get(), obfuscatorProvider.get());
    }

    public static ObfuscationConfigFactory create(AppModule module, Provider<Context> contextProvider,
            Provider<ObfusticatedPrefs> obfuscatorProvider) {
        return new ObfuscationConfigFactory(module, contextProvider, obfuscatorProvider);
    }

    /**
     * Static entry for callers that already hold both arguments. A null result throws
     * NullPointerException with the message below.
     */
    public static AesObfuscator proxyProvideObfuscationConfig(AppModule instance, Context context, ObfusticatedPrefs obfuscatedPrefs) {
        AesObfuscator object = instance.provideObfuscationConfig(context, obfuscatedPrefs);

        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
