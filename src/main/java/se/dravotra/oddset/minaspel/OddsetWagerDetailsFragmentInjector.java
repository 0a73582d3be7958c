/*
 * Static setters that fill OddsetMinaSpelWagerDetailsFragment's fields with a logger, an
 * ActiveWagersLoader, an OddsetDetailsNavigator and an OddsetWagersAdapter. Method names differ
 * from the fields they set: injectSportWatcher sets minaSpelFetcher and injectPresenter sets
 * drawItemClickedListener.
 */
package se.dravotra.oddset.minaspel;

import se.dravotra.sport.activewagers.ActiveWagersLoader;
import se.dravotra.tools.logging.Logger;

public final class OddsetWagerDetailsFragmentInjector {

    public static void injectLogger(OddsetMinaSpelWagerDetailsFragment instance, Logger logger) {
        instance.logger = logger;
    }

    public static void injectSportWatcher(OddsetMinaSpelWagerDetailsFragment target, ActiveWagersLoader fetcher) {
        target.minaSpelFetcher = fetcher;
    }

    public static void injectPresenter(OddsetMinaSpelWagerDetailsFragment target, OddsetDetailsNavigator navigator) {
        target.drawItemClickedListener = navigator;
    }

    public static void injectAdapter(OddsetMinaSpelWagerDetailsFragment target, OddsetWagersAdapter adapter) {
        target.adapter = adapter;
    }
}
