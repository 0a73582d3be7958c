/*
 * Static setters that fill MinaSpelFinishedOddsetWagersFragment's fields, one dependency at a
 * time. Go by the assigned field, not the method name: injectAdapter sets listCallbacks to a
 * WagerItemFactory, injectSettings sets playerApi, and injectPresenter sets adapter to a
 * HeaderWagersAdapter.
 */
package se.dravotra.oddset.minaspel;

import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.logging.Logger;

public final class FinishedWagersFragmentInjector {

    public static void injectLoginState(MinaSpelFinishedOddsetWagersFragment instance, LoginState state) {
        instance.loginState = state;
    }

    public static void injectAdapter(MinaSpelFinishedOddsetWagersFragment target, WagerItemFactory adapter) {
        target.listCallbacks = adapter;
    }

    public static void injectSettings(MinaSpelFinishedOddsetWagersFragment target, PlayerApi api) {
        target.playerApi = api;
    }

    public static void injectLogger(MinaSpelFinishedOddsetWagersFragment target, Logger logger) {
        target.logger = logger;
    }

    public static void injectPresenter(MinaSpelFinishedOddsetWagersFragment target, HeaderWagersAdapter presenter) {
        target.adapter = presenter;
    }
}
