/*
 * Supplies the system NotificationManager: get delegates to getNotificationManager, which takes a
 * Context from the injected provider and passes it with the module to the static proxy, where
 * AppModule.provideNotificationManager performs the lookup and the result is null-checked.
 */
package se.dravotra.baseapplication.di;

import android.app.NotificationManager;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationManager>
{
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public NotificationManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }


    @Override
    public NotificationManager get() {
        return getNotificationManager();
    }

    public NotificationManager getNotificationManager() {
        // No caching: every get fetches a Context and asks the system for the notification service
        // again.
        return proxyProvideNotificationManager(module, contextProvider.get());
    }

    public static NotificationManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new NotificationManagerFactory(module, contextProvider);
    }

    public static NotificationManager proxyProvideNotificationManager(AppModule instance, Context context) {
        NotificationManager object = instance.provideNotificationManager(context);

        // If the service lookup returns null, this throws NullPointerException with the message
        // shown.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
