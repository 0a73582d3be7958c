/*
 * Dagger factory that supplies a WatchNotificationFactory built from Resources and a
 * NotificationManager. Each get() call resolves both providers at that moment and constructs a
 * fresh instance.
 */
package se.dravotra.baseapplication.alarm;

import android.app.NotificationManager;
import android.content.res.Resources;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Despite the class name, the type supplied here is WatchNotificationFactory.
 */
public final class NotificationFactory implements Factory<WatchNotificationFactory>
{
    private final Provider<Resources> resourcesProvider;
    private final Provider<NotificationManager> notificationManagerProvider;

    public NotificationFactory(Provider<Resources> resourcesProvider,
            Provider<NotificationManager> notificationManagerProvider)
    {

        this.resourcesProvider = resourcesProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public WatchNotificationFactory get()
    {
        // Resources comes first and NotificationManager second, and the constructor call follows
        // that order.
        return new WatchNotificationFactory(resourcesProvider.get(),
                notificationManagerProvider.get());
    }

    public static NotificationFactory newInstance(Provider<Resources> resourcesProvider,
            Provider<NotificationManager> notificationManagerProvider)
    {

        return new NotificationFactory(resourcesProvider, notificationManagerProvider);
    }
}
