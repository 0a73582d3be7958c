/*
 * Static helpers place a login state, a logger and a login user settings manager into a
 * MyProfileHeaderFragment by plain field assignment, without any checks.
 */
package se.dravotra.baseapplication.myprofile;

import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.tools.logging.Logger;

/**
 * Writes straight into MyProfileHeaderFragment fields, so they must stay non-private.
 */
public final class MyProfileHeaderFragmentInjector {

    /**
     * A repeated call overwrites the earlier value, and a null argument is stored unchanged.
     */
    public static void injectLoginState(MyProfileHeaderFragment instance, LoginState loginState) {
        instance.loginState = loginState;
    }

    public static void injectLogger(MyProfileHeaderFragment instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectLoginManager(MyProfileHeaderFragment instance, LoginUserSettingsManager loginManager) {
        instance.loginUserSettingsManager = loginManager;
    }
}
