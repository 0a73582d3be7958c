/*
 * Static setters that each copy one injected collaborator onto a non-private field of a
 * MyProfileBalanceFragment. Nothing is checked, so a null argument leaves the field null. Each
 * call overwrites whatever the field held before, and because no setter reads another field, the
 * order of calls does not matter.
 */
package se.dravotra.baseapplication.myprofile.balance;

import se.dravotra.baseapplication.di.ViewModelFactory;
import se.dravotra.baseapplication.myprofile.MyProfileViewModel;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.tools.logging.Logger;

public final class MyProfileBalanceFragmentInjector {
    public static void injectLogger(
            MyProfileBalanceFragment myProfileBalanceFragment,
            Logger logger) {
        myProfileBalanceFragment.logger = logger;
    }

    /**
     * Stores the BalanceListAdapter in balanceAdapter.
     */
    public static void injectBalanceAdapter(
            MyProfileBalanceFragment myProfileBalanceFragment,
            BalanceListAdapter balanceListAdapter) {
        myProfileBalanceFragment.balanceAdapter = balanceListAdapter;
    }

    /**
     * The view model factory goes into the field named factory, not into a field named after this
     * method.
     */
    public static void injectViewModelProvider(
            MyProfileBalanceFragment myProfileBalanceFragment,
            ViewModelFactory<MyProfileViewModel> viewModelFactory) {
        myProfileBalanceFragment.factory = viewModelFactory;
    }

    /**
     * The LoginState is stored as given and is not read here.
     */
    public static void injectLoginState(MyProfileBalanceFragment myProfileBalanceFragment, LoginState loginState) {
        myProfileBalanceFragment.loginState = loginState;
    }
}
