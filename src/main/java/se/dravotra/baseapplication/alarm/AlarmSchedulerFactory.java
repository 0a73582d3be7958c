/*
 * Dagger factory that builds a new AlarmScheduler on every get() call from the Context and
 * AlarmManager its two providers hold. newInstance is a static alternative to the constructor.
 */
package se.dravotra.baseapplication.alarm;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlarmSchedulerFactory implements Factory<AlarmScheduler>
{
    private final Provider<Context> contextProvider;
    private final Provider<AlarmManager> alarmManagerProvider;

    public AlarmSchedulerFactory(Provider<Context> contextProvider,
            Provider<AlarmManager> alarmManagerProvider)
    {

        this.contextProvider = contextProvider;
        this.alarmManagerProvider = alarmManagerProvider;
    }

    @Override
    public AlarmScheduler get()
    {
        // Both providers are queried on each call. Whether schedulers share one Context or
        // AlarmManager therefore depends on how those providers were bound.
        return new AlarmScheduler(contextProvider.get(), alarmManagerProvider.get());
    }

    public static AlarmSchedulerFactory newInstance(Provider<Context> contextProvider,
            Provider<AlarmManager> alarmManagerProvider)
    {

        return new AlarmSchedulerFactory(contextProvider, alarmManagerProvider);
    }
}
