/*
 * Static setters that each copy one injected collaborator onto a non-private field of a
 * MyProfilePersonalFragment, with no checks.
 */
package se.dravotra.baseapplication.myprofile.personal;

import se.dravotra.baseapplication.di.ViewModelFactory;
import se.dravotra.baseapplication.myprofile.MyProfileViewModel;
import se.dravotra.tools.logging.Logger;

public final class PersonalFragmentInjector {

    public static void injectLogger(
            MyProfilePersonalFragment aPersonalFragment,
            Logger logger) {
        aPersonalFragment.logger = logger;
    }

    public static void injectPersonalAdapter(
            MyProfilePersonalFragment personalFragment,
            PersonalAdapter personalAdapter) {
        personalFragment.personalAdapter = personalAdapter;
    }

    /**
     * Stored in the field named factory. It is typed for MyProfileViewModel, the same type used by
     * the balance and information fragment setters.
     */
    public static void injectViewModelProvider(
            MyProfilePersonalFragment personalFragment,
            ViewModelFactory<MyProfileViewModel> viewModelFactory) {
        personalFragment.factory = viewModelFactory;
    }
}
