package se.dravotra.baseapplication.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.dravotra.tools.obfusticate.ObfusticatedPrefs;

public final class ObfuscatorFactory implements Factory<ObfusticatedPrefs>
{
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ObfuscatorFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }


    @Override
    public ObfusticatedPrefs get() {
        return getObfuscator();
    }

    public ObfusticatedPrefs getObfuscator() {
        // The module constructs a new ObfusticatedPrefs on every call, so two gets return distinct
        // instances over the same Context.
        return proxyProvideObfuscator(module, contextProvider.get());
    }

    public static ObfuscatorFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ObfuscatorFactory(module, contextProvider);
    }

    public static ObfusticatedPrefs proxyProvideObfuscator(AppModule instance, Context context) {
        ObfusticatedPrefs object = instance.provideObfuscator(context);

        // Null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
