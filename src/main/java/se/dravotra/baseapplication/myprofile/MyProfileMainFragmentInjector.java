/*
 * Two static helpers assign a DeviceUtil and a Logger into a MyProfileMainFragment by direct field
 * writes; a second call replaces the stored value.
 */
package se.dravotra.baseapplication.myprofile;

import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.DeviceUtil;

/**
 * Writes the fragment's fields directly.
 */
public final class MyProfileMainFragmentInjector {
    public static void injectDeviceUtil(MyProfileMainFragment instance, DeviceUtil deviceUtil) {
        instance.deviceUtil = deviceUtil;
    }

    public static void injectLogger(MyProfileMainFragment instance, Logger logger) {
        instance.logger = logger;
    }
}
