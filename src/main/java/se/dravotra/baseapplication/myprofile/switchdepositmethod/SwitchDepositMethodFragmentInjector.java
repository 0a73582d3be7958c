/*
 * Static setters that each store one injected collaborator on a non-private field of a
 * SwitchDepositMethodFragment.
 */
package se.dravotra.baseapplication.myprofile.switchdepositmethod;

import se.dravotra.baseapplication.di.ViewModelFactory;
import se.dravotra.tools.logging.Logger;

public final class SwitchDepositMethodFragmentInjector {
    public static void injectLogger(
            SwitchDepositMethodFragment settingsFragment,
            Logger logger) {
        settingsFragment.logger = logger;
    }

    /**
     * The factory is typed for SwitchDepositMethodViewModel, the type that
     * SwitchDepositMethodFactory builds.
     */
    public static void injectViewModelProvider(
            SwitchDepositMethodFragment settingsFragment,
            ViewModelFactory<SwitchDepositMethodViewModel> viewModelFactory) {

        settingsFragment.factory = viewModelFactory;
    }
}
