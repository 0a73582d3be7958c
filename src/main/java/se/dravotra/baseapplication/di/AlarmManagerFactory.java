/*
 * Supplies the system AlarmManager to the dependency graph: get delegates to getAlarmManager,
 * which pulls a Context from the injected provider and passes it with the module to the static
 * proxy, where AppModule.provideAlarmManager does the lookup.
 */
package se.dravotra.baseapplication.di;

import android.app.AlarmManager;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AlarmManagerFactory implements Factory<AlarmManager>
{
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AlarmManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }


    @Override
    public AlarmManager get() {
        return getAlarmManager();
    }

    public AlarmManager getAlarmManager() {
        // Nothing is cached, so every get asks the provider for a Context and repeats the
        // system-service lookup.
        return proxyProvideAlarmManager(module, contextProvider.get());
    }

    public static AlarmManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AlarmManagerFactory(module, contextProvider);
    }

    public static AlarmManager proxyProvideAlarmManager(AppModule instance, Context context) {
        AlarmManager object = instance.provideAlarmManager(context);

        // A null lookup result fails here with a NullPointerException instead of reaching the
        // caller.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
