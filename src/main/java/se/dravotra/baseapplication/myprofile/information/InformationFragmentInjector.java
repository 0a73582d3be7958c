/*
 * Static setters that each store one injected collaborator on a non-private field of an
 * InformationFragment, with one plain assignment per call and no checks. The setters are
 * independent of each other, so the order of calls does not matter, and a repeated call replaces
 * the earlier value.
 */
package se.dravotra.baseapplication.myprofile.information;

import se.dravotra.baseapplication.appconfig.OddsetConfigRepository;
import se.dravotra.baseapplication.appconfig.SharedConfigSource;
import se.dravotra.baseapplication.di.ViewModelFactory;
import se.dravotra.baseapplication.myprofile.MyProfileViewModel;
import se.dravotra.tools.logging.Logger;

public final class InformationFragmentInjector {
    public static void injectLogger(
            InformationFragment informationFragment,
            Logger logger) {
        informationFragment.logger = logger;
    }

    public static void injectInformationAdapter(
            InformationFragment informationFragment,
            InformationListAdapter informationAdapter) {
        informationFragment.informationAdapter = informationAdapter;
    }

    public static void injectViewModelProvider(
            InformationFragment informationFragment,
            ViewModelFactory<MyProfileViewModel> factory) {
        informationFragment.factory = factory;
    }

    /**
     * The dagger.Lazy wrapper itself is stored, so no OddsetConfigRepository is obtained here.
     * Dagger's Lazy creates it on the first get() and returns that same instance on later calls.
     */
    public static void injectOddsetConfigProvider(
            InformationFragment informationFragment,
            dagger.Lazy<OddsetConfigRepository> configProvider) {
        informationFragment.oddsetConfigProvider = configProvider;
    }

    /**
     * The target field is appConfigProvider, but it receives a SharedConfigSource instance rather
     * than a provider.
     */
    public static void injectAppConfig(
            InformationFragment informationFragment,
            SharedConfigSource appConfigProvider) {
        informationFragment.appConfigProvider = appConfigProvider;
    }
}
