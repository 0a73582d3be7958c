package se.dravotra.baseapplication.myprofile;

import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.DeviceUtil;

/**
 * Writes the fragment's fields directly; injectObservableState stores a DeviceUtil in deviceUtil.
 */
public final class MyProfileMainFragmentInjector {
    public static void injectObservableState(MyProfileMainFragment instance, DeviceUtil observableState) {
        instance.deviceUtil = observableState;
    }

    public static void injectMessageBus(MyProfileMainFragment instance, Logger messageBus) {
        instance.logger = messageBus;
    }
}
