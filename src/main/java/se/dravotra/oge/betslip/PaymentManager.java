/*
 * Holds one prepared wager, pays it through the API and reports each outcome as a BetslipItem on
 * two subjects. A caller stores the wager with setHolder and then calls payPreparedWager. Each
 * response goes to the engine callback and is then sorted by status into success, failure or a
 * bad-odds path. The bad-odds path looks up the draws of the held wager again, passes them to the
 * callback and then reports a failed result. Failures and bad odds are pushed only on
 * resultSubject, while successes go to both subjects, which back observeUpdates and
 * observeSummary.
 */
package se.dravotra.oge.betslip;

import android.content.res.Resources;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import se.dravotra.debounce.RetryHandler;
import se.dravotra.nassaumodels.WagerResponse;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.oge.R;
import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.search.searchfilters.DrawIdSearchFilter;
import se.dravotra.swagger.NassauApi;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.betslip.BetslipItem;
import se.dravotra.tools.betslip.BetslipRepository;
import se.dravotra.tools.logging.Logger;

public class PaymentManager implements BetslipRepository {
    private final Resources resources;
    private final NassauApi swaggerApi;
    private final BetslipEngineCallback<?, ?> betslipService;
    private final OddsetDrawSearcher searchService;
    private final Logger logger;
    private final BetslipInfoProvider betslipInfoProvider;
    /**
     * One filter instance is reused by every bad-odds search, and prepareSearch overwrites its
     * draw ids each time.
     */
    private final DrawIdSearchFilter drawIdSearchFilter = new DrawIdSearchFilter();
    private final RetryHandler retryHandler;
    /**
     * Package-visible; it receives results for success, failure, bad odds and server errors alike.
     */
    final PublishSubject<BetslipItem> resultSubject = PublishSubject.create();
    /**
     * Receives only successful results, each one after resultSubject has already had the same
     * object.
     */
    private final PublishSubject<BetslipItem> successSubject = PublishSubject.create();
    /**
     * Stays null until setHolder runs and is not cleared by a payment, so paying again reuses the
     * same wager.
     */
    private BetslipResponseWrapper preparedWager = null;

    public PaymentManager(Resources resources, NassauApi swaggerApi, BetslipEngineCallback<?, ?> betslipService, BetslipInfoProvider betslipInfoProvider, OddsetDrawSearcher searchService, RetryHandler retryHandler, Logger logger) {
        this.resources = resources;
        this.swaggerApi = swaggerApi;
        this.betslipService = betslipService;
        this.betslipInfoProvider = betslipInfoProvider;
        this.searchService = searchService;
        this.retryHandler = retryHandler;
        this.logger = logger;
    }

    @Override
    public Observable<BetslipItem> observeSummary() {
        // PublishSubject keeps no history, so a subscriber only sees results emitted after it
        // subscribes.
        return successSubject.share();
    }

    @Override
    public Observable<BetslipItem> observeUpdates() {
        return resultSubject.share();
    }

    @Override
    public BetslipHolder getHolder() {
        return getPreparedWager();
    }

    @Override
    public void setHolder(final BetslipHolder wager) {
        if (!(wager instanceof BetslipResponseWrapper)) {
            logger.wtf("Can't prepare wager of type: " + wager.getClass().getName());
        }
        preparedWager = (BetslipResponseWrapper) wager;
    }

    public BetslipResponseWrapper getPreparedWager() {
        return preparedWager;
    }

    @Override
    public void payPreparedWager() {
        // Without a held wager the call only records an IllegalStateException with the logger and
        // returns, so nothing is emitted on either subject.
        if (preparedWager == null) {
            String message = "PaymentManager has no prepared wager, did you forget to call prepareWager(BetslipResponseWrapper)?";
            logger.recordException(message, new IllegalStateException(message));
            return;
        }
        // Read before the async chain is built, so the flag passed to the handlers belongs to the
        // wager being paid.
        final boolean quickBet = preparedWager.isQuickBet();
        logger.debug("PaymentManager.payPreparedWager(), quick: " + quickBet);
        // The payment runs on Schedulers.io(). Responses and errors are delivered on the main
        // thread.
        Observable.just(preparedWager.getData())
                .subscribeOn(Schedulers.io())
                .flatMap(swaggerApi::payOddset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wagerResponse -> handleResponse(quickBet, wagerResponse), throwable -> handleError(throwable));
    }

    /**
     * Every response goes to the engine callback first, whatever its status, and the status then
     * picks the handler. A status equal to neither constant is treated as a failure.
     */
    private void handleResponse(boolean quickBet, WagerResponse wagerResponse) throws Exception {
        Integer status = wagerResponse.getStatus();
        logger.debug("PaymentManager.doPayment(), failCount: " + wagerResponse.getFailCount() + ", tryAgain: " + wagerResponse.getShouldTryAgain() + ", successCount: " + wagerResponse.getSuccessCount() + ", status: " + wagerResponse.getStatus());
        betslipService.onWagerPlaced(wagerResponse);
        if (WagerResponse.STATUS_OK.equals(status)) {
            handleWagerSuccess(wagerResponse, quickBet);
        } else if (WagerResponse.STATUS_FAILED.equals(status)) {
            logger.debug("PaymentManager.doPayment(), bad odds? - try again");
            handleWagerBadOdds(wagerResponse, quickBet);
        } else {
            handleWagerFailure(wagerResponse, quickBet);
        }
    }

    private void handleError(Throwable throwable) throws Exception {
        logger.verbose("PaymentManager.doPayment(), server error", throwable);
        // A failure to reach the server carries only a localized message and no response, so the
        // result's amount is null.
        resultSubject.onNext(new WagerResult(resources.getString(R.string.payment_manager_failed_to_contact_server), null, false));
    }

    private void handleWagerFailure(final WagerResponse wagerResponse, final boolean quickBet) {
        logger.debug("PaymentManager.handleWagerFailure(), quick: " + quickBet);
        resultSubject.onNext(new WagerResult(null, wagerResponse, false));
    }

    private void handleWagerSuccess(final WagerResponse wagerResponse, final boolean quickBet) {
        logger.debug("PaymentManager.handleWagerSuccess(), quick: " + quickBet);
        final WagerResult result = new WagerResult(null, wagerResponse, true);
        resultSubject.onNext(result);
        // Update subscribers see the result first, then summary subscribers, and only after both
        // does the callback clear the betslip.
        successSubject.onNext(result);
        betslipService.onBetslipCleared();
    }

    /**
     * Re-reads preparedWager rather than the response, so the search covers the draws of the wager
     * currently held. The handlers run on Schedulers.computation(), not the main thread, so
     * resultSubject emits off the main thread on this path. firstElement keeps only the first search
     * result.
     */
    private void handleWagerBadOdds(final WagerResponse wagerResponse, boolean quickBet) {
        logger.debug("PaymentManager.handleWagerBadOdds(), quick: " + quickBet);
        // Fetch the draws of the prepared wager again so the betslip gets their current odds
        Observable.just(preparedWager)
                .map(wager -> fetchDrawIds(wager))
                .flatMap(drawIds -> prepareSearch(drawIds))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .firstElement()
                .subscribe(draws -> handleDraws(quickBet, wagerResponse, draws), throwable -> {
                    // An error in the id lookup or the search ends here, and listeners still get a
                    // failed result carrying the original response.
                    handleOddsError(throwable);
                    resultSubject.onNext(new WagerResult(null, wagerResponse, false));
                });
    }

    /**
     * Runs inside map, so an exception from the provider becomes an error of the chain rather than
     * escaping.
     */
    private List fetchDrawIds(BetslipResponseWrapper wager) throws Exception {
        logger.debug("PaymentManager.handleWagerBadOdds(), get draw id's");
        return betslipInfoProvider.getDrawIds(wager);
    }

    private ObservableSource<List<ApiOddsetDraw>> prepareSearch(List drawIds) throws Exception {
        logger.debug("PaymentManager.handleWagerBadOdds(), prepare search");
        drawIdSearchFilter.setDrawIds(drawIds);
        // Called inside flatMap, so the returned source supplies the draws that firstElement later
        // takes.
        return retryHandler.retryWithDelay(searchService.search(0, 100, drawIdSearchFilter), 3);
    }

    private void handleDraws(boolean quickBet, WagerResponse wagerResponse, List draws) throws Exception {
        logger.debug("PaymentManager.handleWagerBadOdds(), got draws: " + draws.size());
        // The failed result below is emitted only after the callback has been handed the fresh
        // draws.
        betslipService.onDrawsChanged(draws, quickBet);
        resultSubject.onNext(new WagerResult(null, wagerResponse, false));
    }

    private void handleOddsError(Throwable throwable) throws Exception {
        // The error is only logged, so resultSubject stays open and the failed result is still
        // emitted by the caller.
        logger.verbose("PaymentManager.handleWagerBadOdds(), failed to get updated odds", throwable);
    }

}
