/*
 * Stateless factory that returns a new AppConfigHolder on every get(). getInstance hands out one
 * shared factory.
 */
package se.dravotra.baseapplication.appconfig;

import dagger.internal.Factory;

public final class AppConfigModuleFactory implements Factory<AppConfigHolder>
{
    @Override
    public AppConfigHolder get()
    {
        return new AppConfigHolder();
    }

    public static AppConfigModuleFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * Created once at class initialization. The class has no fields, so one instance serves every
     * caller.
     */
    private static final AppConfigModuleFactory INSTANCE = new AppConfigModuleFactory();
}
