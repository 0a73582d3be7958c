/*
 * Static setters that each place one injected collaborator on a non-private field of a
 * MyProfileSettingsFragment, even though the class name says MobileSettings. Each call is one
 * unchecked assignment and does not depend on the other calls.
 */
package se.dravotra.baseapplication.myprofile.mobilesettings;

import se.dravotra.baseapplication.di.ViewModelFactory;
import se.dravotra.baseapplication.nightmode.NightModeHelper;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

public final class MobileSettingsFragmentInjector {
    /**
     * This call only keeps the factory, so no MyProfileSettingsViewModel is built here.
     */
    public static void injectViewModelProvider(
            MyProfileSettingsFragment mobileSettingsFragment,
            ViewModelFactory<MyProfileSettingsViewModel> loadResultFactory) {
        mobileSettingsFragment.factory = loadResultFactory;
    }

    public static void injectAdapter(
            MyProfileSettingsFragment mobileSettingsFragment,
            MyProfileSettingsAdapter adapter) {
        mobileSettingsFragment.adapter = adapter;
    }

    /**
     * The PreferenceStore goes into the field called settingsManager.
     */
    public static void injectSettingsManager(
            MyProfileSettingsFragment mobileSettingsFragment,
            PreferenceStore settingsManager) {
        mobileSettingsFragment.settingsManager = settingsManager;
    }

    /**
     * The NightModeHelper goes into the field called nightModeManager.
     */
    public static void injectNightModeManager(
            MyProfileSettingsFragment mobileSettingsFragment,
            NightModeHelper nightModeManager) {
        mobileSettingsFragment.nightModeManager = nightModeManager;
    }

    public static void injectLogger(
            MyProfileSettingsFragment mobileSettingsFragment,
            Logger logger) {
        mobileSettingsFragment.logger = logger;
    }
}
