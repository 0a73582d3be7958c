/*
 * Provides the app's default SharedPreferences: get delegates to getSharedPreferences, which takes
 * a Context from the provider and routes it with the module through the static proxy to
 * AppModule.provideSharedPreferences, checking the result for null.
 */
package se.dravotra.baseapplication.di;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences>
{
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public SharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }


    @Override
    public SharedPreferences get() {
        return getSharedPreferences();
    }

    public SharedPreferences getSharedPreferences() {
        // PreferenceManager returns the default preferences file for the Context's package, so
        // every get reaches the same stored data even though nothing is cached here.
        return proxyProvideSharedPreferences(module, contextProvider.get());
    }

    public static SharedPreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
        return new SharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences proxyProvideSharedPreferences(AppModule instance, Context context) {
        SharedPreferences object = instance.provideSharedPreferences(context);

        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
