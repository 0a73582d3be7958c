package se.dravotra.baseapplication.login;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.di.ViewModelFactory;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.obfusticate.AesObfuscator;
import se.dravotra.tools.obfusticate.ObfusticatedPrefs;

public final class BankIDLoginFragmentInjector {
    public static void injectObfuscator(final BankIDLoginFragment inp, final AesObfuscator val) {
        inp.aESObfuscator = val;
    }

    public static void injectObfuscationConfig(final BankIDLoginFragment inp, final ObfusticatedPrefs val) {
        inp.preferenceObfuscator = val;
    }

    public static void injectUriLauncher(final BankIDLoginFragment inp, final ExternalUrlLauncher val) {
        inp.uriLauncher = val;
    }

    public static void injectViewModelProvider(final BankIDLoginFragment inp, final ViewModelFactory<BankIDLoginViewModel> val) {
        inp.factory = val;
    }

    public static void injectDeviceUtil(final BankIDLoginFragment inp, final DeviceUtil val) {
        inp.deviceUtil = val;
    }

    public static void injectDeviceInfo(final BankIDLoginFragment inp, final DeviceInfo val) {
        inp.deviceInfo = val;
    }
}
