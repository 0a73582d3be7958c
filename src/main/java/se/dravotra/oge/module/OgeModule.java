/*
 * Holds the construction rules for the betting engine objects, each taking its dependencies as
 * parameters and returning a new or passed-in object. Several methods only hand back their
 * argument under another type. The engine is returned as the betslip callback, that callback as
 * the Betslip, and one BetslipInfoProvider as both BetslipHandler types, so those bindings share
 * one object rather than build new ones.
 */
package se.dravotra.oge.module;

import android.content.Context;
import android.content.res.Resources;

import com.eclipsesource.v8.V8;

import se.dravotra.debounce.RetryHandler;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.oge.DrawSubscriptionCollection;
import se.dravotra.oge.V8LogBridge;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.oge.analytics.OgeVersionTracker;
import se.dravotra.oge.betslip.PaymentManager;
import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.oge.factory.OgeUpdater;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.swagger.NassauApi;
import se.dravotra.ogemodels.BetslipResponse;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.betslip.BetslipHandler;
import se.dravotra.tools.betslip.BetslipRepository;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

public class OgeModule {

    BetslipRepository createPaymentManager(Resources resources, NassauApi swaggerApi, BetslipEngineCallback<?, ?> betslipService, BetslipInfoProvider betslipInfoProvider, OddsetDrawSearcher searchService, RetryHandler retryHandler, Logger logger) {
        return new PaymentManager(resources, swaggerApi, betslipService, betslipInfoProvider, searchService, retryHandler, logger);
    }

    V8OddsetGameEngine createGameEngine(Context context, com.google.gson.Gson gson, Logger logger, BetslipInfoProvider betslipInfoProvider, DrawSubscriptionCollection drawSubscriptions, PreferenceStore store, OddsetDrawSearcher searchService, OgeUpdater ogeUpdater, OgeVersionTracker versionTracker) {
        // Each engine gets its own bridge around the given logger.
        V8LogBridge logBridge = new V8LogBridge(logger);
        return new V8OddsetGameEngine(context, gson, logger, logBridge, betslipInfoProvider, drawSubscriptions, store, searchService,
                V8::createV8Runtime, ogeUpdater, versionTracker);
    }

    BetslipEngineCallback<?, ?> createBetslipCallback(V8OddsetGameEngine engine) {
        // This works because V8OddsetGameEngine is a BetslipEngineCallback, and no wrapper is
        // created.
        return engine;
    }

    Betslip<?, ?> createBetslip(BetslipEngineCallback<?, ?> adapter) {
        return adapter;
    }

    BetslipHandler<BetslipResponse> createResponseBetslip(BetslipInfoProvider formatter) {
        return formatter;
    }

    BetslipHandler<?> createWildcardBetslip(BetslipInfoProvider formatter) {
        return formatter;
    }
}
