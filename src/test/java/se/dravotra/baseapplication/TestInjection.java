/*
 * Builds an Injector as a dynamic proxy. For any call, it takes the first argument, sets logger,
 * theme, analytics and related fields on it according to its type, and returns null. The fixture
 * is also kept in a static field, so screens the framework creates later can reach the same prefs,
 * logger and analytics helper.
 */
package se.dravotra.baseapplication;

import java.lang.reflect.Proxy;

import se.dravotra.baseapplication.alarm.NotificationPublisher;
import se.dravotra.baseapplication.di.Injector;
import se.dravotra.baseapplication.nightmode.NightModeHelper;

/** An Injector that fills what base screens read while they are created, from a {@link BaseFixture}. */
public final class TestInjection {

    /** The fixture behind the last injector made, for test screens that build their own collaborators. */
    public static BaseFixture fixture;

    public static Injector injector(BaseFixture base) {
        // The field is overwritten on each call, so it always holds the fixture of the injector
        // made last.
        fixture = base;
        // A single NightModeHelper is shared by every activity this injector fills.
        NightModeHelper nightMode = new NightModeHelper(base.prefs, base.analyticsEventHelper,
                base.context.getResources(), base.logger);
        return (Injector) Proxy.newProxyInstance(Injector.class.getClassLoader(), new Class<?>[]{Injector.class},
                (proxy, method, args) -> {
                    // A call with no arguments leaves target null, so none of the instanceof
                    // checks below match.
                    Object target = args == null ? null : args[0];
                    // The type checks are independent, not else-if, so an object of several of
                    // these types gets every matching field.
                    if (target instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) target;
                        activity.logger = base.logger;
                        activity.themeManager = nightMode;
                        activity.analyticsHelper = base.analyticsEventHelper;
                    }
                    if (target instanceof NotificationPublisher) {
                        ((NotificationPublisher) target).analyticsEventHelper = base.analyticsEventHelper;
                    }
                    if (target instanceof BaseFragment) {
                        ((BaseFragment) target).analytics = base.analyticsEventHelper;
                    }
                    // Null suits void methods. A method with a non-void reference return type also
                    // receives null.
                    return null;
                });
    }
}
