/*
 * Static setters that each assign one dependency straight to a LoginFragment field with no checks,
 * so whatever value is passed, null included, ends up in the field. Some setters are named after
 * the field rather than the type they take: injectLoginHelper takes a LoginUserSettingsManager,
 * and injectKeyboardHelper takes a DeviceUtil. injectApi stores its PlayerApi in apiService.
 */
package se.dravotra.baseapplication.login;

import android.content.SharedPreferences;

import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.logging.Logger;

/**
 * Static setters for LoginFragment fields. injectLoginTag stores its string in savedEmail.
 */
public final class LoginFragmentInjector {
    public static void injectLoginTag(final LoginFragment inp, final String val) {
        inp.savedEmail = val;
    }

    public static void injectLogger(final LoginFragment inp, final Logger val) {
        inp.logger = val;
    }

    public static void injectApi(final LoginFragment inp, final PlayerApi val) {
        inp.apiService = val;
    }

    public static void injectLoginState(final LoginFragment inp, final LoginState val) {
        inp.loginState = val;
    }

    public static void injectPreferences(final LoginFragment inp, final SharedPreferences val) {
        inp.preferences = val;
    }

    public static void injectLoginManager(final LoginFragment inp, final LoginManager val) {
        inp.loginManager = val;
    }

    public static void injectLoginHelper(final LoginFragment inp, final LoginUserSettingsManager val) {
        inp.loginHelper = val;
    }

    public static void injectKeyboardHelper(final LoginFragment inp, final DeviceUtil val) {
        inp.keyboardHelper = val;
    }
}
