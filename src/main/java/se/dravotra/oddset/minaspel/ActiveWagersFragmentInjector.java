/*
 * Static setters that fill the package-visible fields of MinaSpelActiveOddsetWagersFragment, one
 * dependency per method. Go by the field each method assigns, not by its name: injectSportWatcher
 * sets minaSpelFetcher, injectBetslip sets paymentManager and injectPresenter sets
 * drawItemClickedListener.
 */
package se.dravotra.oddset.minaspel;

import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.sport.activewagers.ActiveWagersLoader;
import se.dravotra.tools.betslip.BetslipRepository;
import se.dravotra.tools.logging.Logger;

public final class ActiveWagersFragmentInjector {

    public static void injectLogger(MinaSpelActiveOddsetWagersFragment instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectSportWatcher(MinaSpelActiveOddsetWagersFragment target, ActiveWagersLoader fetcher) {
        target.minaSpelFetcher = fetcher;
    }

    public static void injectLoginState(MinaSpelActiveOddsetWagersFragment target, LoginState loginState) {
        target.loginState = loginState;
    }

    public static void injectAdapter(MinaSpelActiveOddsetWagersFragment target, ActiveOddsetWagersAdapter adapter) {
        target.adapter = adapter;
    }

    public static void injectBetslip(MinaSpelActiveOddsetWagersFragment target, BetslipRepository betslip) {
        target.paymentManager = betslip;
    }

    public static void injectPresenter(MinaSpelActiveOddsetWagersFragment target, OddsetDetailsNavigator navigator) {
        // The navigator is stored as the fragment's draw click listener.
        target.drawItemClickedListener = navigator;
    }
}
