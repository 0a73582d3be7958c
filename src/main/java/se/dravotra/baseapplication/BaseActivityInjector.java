/*
 * Static setters that write each dependency into the matching package-private field of a
 * BaseActivity, one setter for each of its ten injected fields. No argument is checked, so a null
 * value leaves that field null and later lifecycle calls that use it would fail.
 */
package se.dravotra.baseapplication;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.nightmode.NightModeHelper;
import se.dravotra.baseapplication.spelansvar.StatusDialogManager;
import se.dravotra.baseapplication.spelansvar.realitycheck.RealityCheckManager;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager;
import se.dravotra.baseapplication.spelpaus.SpelpausManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.baseapplication.state.SessionKeepAlive;
import se.dravotra.tools.logging.Logger;

/**
 * Final and holds only static methods; it must sit in BaseActivity's package, since the fields it
 * assigns have package access.
 */
public final class BaseActivityInjector {

    /**
     * Each setter overwrites its field unconditionally, so a second call keeps only the last
     * value.
     */
    public static void injectLogger(BaseActivity instance, Logger value) {
        instance.logger = value;
    }

    public static void injectLoginState(BaseActivity instance, LoginState value) {
        instance.loginState = value;
    }

    public static void injectSocket(BaseActivity instance, SocketCore value) {
        instance.socket = value;
    }

    public static void injectAnalyticsHelper(BaseActivity instance, AnalyticsEventHelper value) {
        instance.analyticsHelper = value;
    }

    public static void injectTimeLimitsManager(BaseActivity instance, TimeLimitsManager value) {
        instance.timeLimitsManager = value;
    }

    public static void injectRealityCheckManager(BaseActivity instance, RealityCheckManager value) {
        instance.realityCheckManager = value;
    }

    public static void injectSpelpausManager(BaseActivity instance, SpelpausManager value) {
        instance.spelpausManager = value;
    }

    public static void injectSessionTimer(BaseActivity instance, SessionKeepAlive value) {
        instance.sessionTimer = value;
    }

    public static void injectThemeManager(BaseActivity instance, NightModeHelper value) {
        instance.themeManager = value;
    }

    public static void injectStatusDialogManager(BaseActivity instance, StatusDialogManager value) {
        instance.statusDialogManager = value;
    }
}
