/*
 * Runs the oge JavaScript, either a downloaded copy or the bundled one, inside a V8 runtime and
 * drives a betslip through it. Engine creation, command execution and saving all run on one
 * single-thread executor, so the V8 instance is used from one thread. Public calls wrap their
 * arguments in command objects and push them into a serialized subject. executeCommand runs each
 * command against V8 and lets it emit into wrapperSubject, wrapperEvents or saveEvents. Each new
 * wrapper updates the draw subscriptions and, when its signature changes, starts a debounced save
 * to the preference store; the betting flag keeps quick-bet state apart from the normal coupons.
 */
package se.dravotra.oge;

import android.content.Context;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.UnicastSubject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import se.dravotra.debounce.Debouncer;
import se.dravotra.nassaumodels.WagerResponse;
import se.dravotra.oge.analytics.OgeVersionTracker;
import se.dravotra.oge.commands.AddToCouponCommand;
import se.dravotra.oge.commands.ChangeModeCommand;
import se.dravotra.oge.commands.ClearCouponsCommand;
import se.dravotra.oge.commands.GetCouponsCommand;
import se.dravotra.oge.commands.GetPayMessageCommand;
import se.dravotra.oge.commands.GetSaveDataCommand;
import se.dravotra.oge.commands.InitiateCouponsFromSavedDataCommand;
import se.dravotra.oge.commands.OgeCommand;
import se.dravotra.oge.commands.RemoveFromCouponCommand;
import se.dravotra.oge.commands.SetBetAmountCommand;
import se.dravotra.oge.commands.SetPaymentOngoingFalseCommand;
import se.dravotra.oge.commands.SetQuickCouponCommand;
import se.dravotra.oge.commands.SetSystemSizeCommand;
import se.dravotra.oge.commands.UpdateCouponWithWagerResponseCommand;
import se.dravotra.oge.commands.UpdateDrawCommand;
import se.dravotra.oge.commands.UpdateDrawsCommand;
import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.oge.factory.OgeUpdater;
import se.dravotra.ogemodels.BetslipResponse;
import se.dravotra.ogemodels.Coupon;
import se.dravotra.ogemodels.CouponGame;
import se.dravotra.ogemodels.SaveBetslipData;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.search.searchfilters.DrawIdSearchFilter;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.tools.trace.CommandTrace;

public class V8OddsetGameEngine extends BaseGameEngine<V8> {
    private final OgeVersionTracker versionTracker;
    private final DrawSubscriptionCollection drawSubscriptions;
    private final BetslipInfoProvider betslipInfoProvider;
    private final PreferenceStore storage;
    private final OddsetDrawSearcher searchHelper;
    /**
     * Receives this engine once V8 is ready; streams that flatMap over it stay silent until then.
     */
    private final BehaviorSubject<Betslip<BetslipResponseWrapper, BetslipResponse>> betslipSubject =
            BehaviorSubject.create();
    /**
     * Holds the latest betslip response written by the commands, and replays it to new
     * subscribers.
     */
    private final BehaviorSubject<BetslipResponseWrapper> wrapperSubject =
            BehaviorSubject.create();
    /**
     * Carries one-off results such as the pay message; they are not replayed to late subscribers.
     */
    private final PublishSubject<BetslipResponseWrapper> wrapperEvents = PublishSubject.create();
    /**
     * One thread, so commands, engine creation and saves never overlap on the V8 instance.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * A UnicastSubject buffers commands pushed before its single subscriber arrives in
     * onEngineReady, then replays them; toSerialized lets callers on any thread call onNext.
     */
    private final Subject<OgeCommand> commandSubject =
            UnicastSubject.<OgeCommand>create().toSerialized();
    private final PublishSubject<SaveBetslipData> saveEvents = PublishSubject.create();
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final DrawIdSearchFilter drawIdFilter = new DrawIdSearchFilter();
    /**
     * Collapses betslip changes within a one-second window into a save, with the timing handled on
     * the computation scheduler.
     */
    private final Debouncer<V8OddsetGameEngine> saveDebouncer =
            new Debouncer<>(1000L, TimeUnit.MILLISECONDS, Schedulers.computation());
    private final OgeUpdater javascriptLoader;
    /**
     * True while a quick bet started by onOutcomeSelected is active; several commands copy its
     * value when they are created.
     */
    private boolean betting = false;
    /**
     * Stays null until onEngineReady, and stays null for good if creation fails.
     */
    private V8 v8Engine = null;

    public V8OddsetGameEngine(final Context context,
            final Gson gson,
            final Logger logger,
            final EngineInitializer<V8> engineInitializer,
            final BetslipInfoProvider betslipInfoProvider,
            final DrawSubscriptionCollection drawSubscriptions,
            final PreferenceStore storage,
            final OddsetDrawSearcher searchHelper,
            final EngineProvider<V8> engineProvider,
            final OgeUpdater javascriptLoader,
            final OgeVersionTracker versionTracker) {
        super(context, gson, logger, engineInitializer);
        this.betslipInfoProvider = betslipInfoProvider;
        this.drawSubscriptions = drawSubscriptions;
        this.storage = storage;
        this.searchHelper = searchHelper;
        this.javascriptLoader = javascriptLoader;
        this.versionTracker = versionTracker;

        logger.debug("OGE: Creating V8OddsetGameEngine: " + this);
        javascriptLoader.updateOge(this);

        // Creation runs on the executor thread rather than the caller's. A failure is only logged,
        // so betslipSubject never emits and the streams that depend on it stay idle.
        disposables.add(Observable.just(this)
                              .subscribeOn(scheduler())
                              .observeOn(scheduler())
                              .map(v8OddsetGameEngine -> createEngine(engineProvider))
                              .subscribe(this::onEngineReady, e -> logInitError(logger, e)));
    }

    private static void logInitError(final Logger logger, final Throwable e) throws Exception {
        logger.fatal("OGE: Error initializing V8 engine", e);
    }

    /**
     * Order matters: the oge script must be loaded before the setup script creates
     * OddsetGameEngine instances, and the version is read after setup.
     */
    protected V8 createEngine(final EngineProvider<V8> engineProvider) {
        logEvent("OGE: initializedEmitter");
        final V8 v8 = engineProvider.get();
        initializer.initialize(v8);
        // Stays false if loading throws, so the version name then gets no bundled suffix.
        Boolean embedded = false;
        try {
            embedded = loadOgeScript(v8);
        } catch (Exception e) {
            logger.fatal("Failed to load oge.js", e);
        }
        // The setup script routes svs.oddset.betslipLogger to logd, logi, logw and loge, creates
        // the two instances oge and ogeQuick, and its last expression,
        // OddsetGameEngine.buildInformation, becomes the result handed to parseBuildInfo.
        parseBuildInfo(v8.executeScript("var svs = typeof svs !== 'undefined' ? svs : {};svs.oddset = svs.oddset || {};svs.oddset.betslipLogger = {};svs.oddset.betslipLogger.debug = logd;svs.oddset.betslipLogger.info = logi;svs.oddset.betslipLogger.warn = logw;svs.oddset.betslipLogger.error = loge;var oge = new OddsetGameEngine(4);var ogeQuick = new OddsetGameEngine(4);OddsetGameEngine.buildInformation;",
                "initializedEmitter", 1), embedded);
        handleDownloadVersion(v8.executeScript("OddsetGameEngine.version", "ogeversion", 1));

        // The tracker is optional and is skipped when null.
        if (null != versionTracker) {
            versionTracker.createUserProperty(getDownloadVersion(), getBuildVersion());
        }

        return v8;
    }

    private void handleDownloadVersion(final Object version) {
        try {
            // A non-string value throws ClassCastException, which is logged and leaves the
            // download version unset.
            setDownloadVersion((String)version);
        } catch (Exception e) {
            logger.fatal("Failed to parse download version from oge, value is not of type String", e);
        }
    }

    /**
     * Expects a V8Object with version and time keys and releases its handle after reading. For
     * example, version "1.2.3" with embedded true gives "1.2.3 (bundled)". Any failure, such as a
     * result that is not an object, records "MISSING" for both fields.
     */
    private void parseBuildInfo(final Object result, final Boolean embedded) {
        try {
            V8Object resultObject = (V8Object)result;
            String versionString = resultObject.getString("version");
            String buildTime = resultObject.getString("time");
            resultObject.release();
            String versionName = embedded ? versionString + " (bundled)" : versionString;
            setEngineInfo(new EngineInfo(versionName, buildTime));
        } catch (Exception e) {
            logger.fatal("Failed to parse build info from oge", e);
            setEngineInfo(new EngineInfo("MISSING", "MISSING"));
        }
    }

    /**
     * Ignores the betslip and returns the given stream, so a flatMap over betslipSubject only
     * starts the stream after the engine is ready.
     */
    private static ObservableSource passThrough(
            Observable stream,
            Betslip b) throws Exception {
        return stream;
    }

    @Override
    public Observable<Betslip<BetslipResponseWrapper, BetslipResponse>> betslipStream() {
        return betslipSubject.share();
    }

    private void onEngineReady(final V8 v8) {
        // Assigned before the emission below, so nothing released by betslipSubject can see a null
        // engine.
        v8Engine = v8;

        // The engine itself is the Betslip value; this emission releases every stream waiting on
        // betslipSubject.
        betslipSubject.onNext(this);

        saveDebouncer.subscribe(this::saveDebounced, this::logDebounceError);

        observeBetslip();
        // Subscribing here drains any commands queued before the engine existed.
        subscribeBetslipInput();
        subscribeSave();
        observeBetslipUpdates();
    }

    private void saveDebounced(final V8OddsetGameEngine object) throws Exception {
        emitSaveBetslip();
    }

    private void logDebounceError(final Throwable e) throws Exception {
        logger.wtf("Failed to debounce betslip save event");
    }

    /**
     * Each call wraps the same executor, so every scheduler returned shares the one thread.
     */
    private Scheduler scheduler() {
        return Schedulers.from(executor);
    }

    @Override
    public boolean isBetting() {
        return betting;
    }

    @Override
    public Observable<BetslipResponseWrapper> observeWrappers() {
        // Seeds an empty response so new observers and matchesOutcome have a value before any
        // command has run.
        if (!wrapperSubject.hasValue()) {
            logger.debug("OGE: Emit empty betslip for observer");
            wrapperSubject.onNext(new BetslipResponseWrapper(new BetslipResponse()));
        }
        // The filter reads the current betting flag at each emission, not at subscription time.
        final Observable<BetslipResponseWrapper> matchingBetting = wrapperSubject.share().filter(
                this::isSameBetting);

        return betslipSubject.flatMap(b -> passThrough(matchingBetting, b)).subscribeOn(
                Schedulers.computation());
    }

    private boolean isSameBetting(final BetslipResponseWrapper bet) throws Exception {
        // Quick-bet wrappers pass only while betting is true, and normal ones only while it is
        // false.
        return bet.isQuickBet() == betting;
    }

    private ObservableSource wrapperStream(final Betslip betslip) throws Exception {
        return wrapperEvents.share();
    }

    @Override
    public Observable<BetslipResponseWrapper> observeBetslipWrappers() {
        // Because wrapperEvents is a PublishSubject, subscribers only see events emitted after
        // they subscribe.
        return betslipSubject.flatMap(this::wrapperStream).subscribeOn(Schedulers.computation());
    }

    @Override
    public boolean matchesOutcome(final Object draw, final Object event, final Object outcome) {
        // Checks the latest wrapper only, returning true at the first selected game that matches;
        // arguments of other types throw ClassCastException.
        BetslipResponseWrapper betslip = wrapperSubject.getValue();
        if (betslip == null) {
            return false;
        }
        List<Coupon> coupons = betslip.getData().getCoupons();
        for (Coupon coupon : coupons) {
            for (CouponGame game : coupon.getSelectedGames()) {
                if (betslipInfoProvider.matchesGame((ApiOddsetDraw)draw,
                                                    (ApiOddsetEvent)event,
                                                    (ApiOddsetEventOutcomeItem)outcome,
                                                    game)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void observeBetslip() {
        // Non-quick-bet betslips are turned into their draws and handed to drawSubscriptions, so
        // the draws on the normal coupons stay subscribed.
        disposables.add(wrapperSubject.share()
                              .filter(V8OddsetGameEngine::isNotBetting)
                              .subscribeOn(Schedulers.computation())
                              .observeOn(Schedulers.computation())
                              .map(betslipInfoProvider::getDraws)
                              .subscribe(this::pushDraws));
    }

    private static boolean isNotBetting(final BetslipResponseWrapper result) throws Exception {
        return !result.isQuickBet();
    }

    private void pushDraws(List<ApiOddsetDraw> draws) {
        drawSubscriptions.updateDraws(draws, this);
    }

    private void subscribeBetslipInput() {
        logEvent("handleBetslipInput");
        // The only consumer of commandSubject; commands run one at a time in submission order on
        // the executor.
        disposables.add(commandSubject.subscribeOn(scheduler())
                              .observeOn(scheduler())
                              .subscribe(this::executeCommand, this::logCommandError));
    }

    private void logCommandError(final Throwable e) throws Exception {
        logger.verbose("OGE: Error running command", e);
    }

    private void subscribeSave() {
        // Filled by GetSaveDataCommand, then written to storage on the executor thread.
        disposables.add(saveEvents.subscribeOn(scheduler())
                              .observeOn(scheduler())
                              .subscribe(this::saveBetslip, this::logStoreError));
    }

    private void logStoreError(final Throwable e) throws Exception {
        logger.fatal("OGE: Error storing betslip", e);
    }

    // Event hook without an implementation.
    private void logEvent(final String payload) {
    }

    private void observeBetslipUpdates() {
        // Starts at 0, so the first betslip with a non-zero signature triggers a save.
        final int[] lastSignature = {0}; // XXX: Workaround since signature must be effectively
        // final but needs to be mutable
        disposables.add(wrapperSubject.share()
                              .subscribeOn(scheduler())
                              .observeOn(scheduler())
                              .subscribe(b -> onBetslipChanged(lastSignature, b),
                                         this::logUpdateError));
    }

    private void onBetslipChanged(final int[] lastSignature, final BetslipResponseWrapper b) throws Exception {
        // For signatures 5, 5, 7, saves are scheduled for the first 5 and for 7, but not for the
        // repeated 5.
        final int signature = betslipInfoProvider.calculateSignature(b);
        if (signature != lastSignature[0]) {
            scheduleSave();
            lastSignature[0] = signature;
        }
    }

    private void logUpdateError(final Throwable e) throws Exception {
        logger.fatal("OGE: Error handling updated betslip", e);
    }

    private void scheduleSave() {
        // The actual save happens later in saveDebounced, through emitSaveBetslip.
        saveDebouncer.push(this);
    }

    @Override
    public void saveBetslipState() {
        // Without an engine there is nothing to save, so the call is ignored.
        if (null == v8Engine) {
            return;
        }

        logger.debug("OGEV8.saveBetslipStateAsync");
        // Bypasses the debouncer and queues the save immediately.
        emitSaveBetslip();
    }

    @Override
    public void pause() {
        logger.debug("OGEV8.pause");
        drawSubscriptions.unsubscribeAll();
    }


    /**
     * The first attempt may use a cached download. If it throws, the cache is deleted and the load
     * retried. A second failure propagates to createEngine, which logs it. Returns whether the
     * code that ran was the bundled copy.
     */
    public Boolean loadOgeScript(final V8 v8) throws Exception {
        try {
            return executeOgeBundle(v8);
        } catch (Exception e) {
            logger.recordException("Current OGE javascript failed to load, clean cache and retry with bundled version!",
                                   new IllegalStateException("Current OGE javascript failed to load, clean cache and retry with bundled version!", e));
            javascriptLoader.deleteCachedOge();

            return executeOgeBundle(v8); // retry with bundled file
        }
    }

    private Boolean executeOgeBundle(final V8 v8) {
        final OgeUpdater.OgeData ogeJs = javascriptLoader.loadOge("oge.v1.js");

        v8.executeScript(ogeJs.getCode(), "oge", 1);

        return ogeJs.getBundled();
    }

    @Override
    public void setPaymentOngoingFalse() {
        // Commands capture betting at creation, so the value queued is the one current at call
        // time.
        commandSubject.onNext(new SetPaymentOngoingFalseCommand(gson, logger, betting));
    }

    @Override
    public void getCoupons() {
        commandSubject.onNext(new GetCouponsCommand(gson, logger, wrapperSubject));
    }

    @Override
    public void clearCoupons() {
        commandSubject.onNext(new ClearCouponsCommand(gson, logger, wrapperSubject, betting));
    }

    @Override
    public void onDrawChanged(final ApiOddsetDraw draw, final boolean isCurrent) {
        commandSubject.onNext(new UpdateDrawCommand(gson, logger, wrapperSubject, draw, isCurrent));
    }

    @Override
    public void onDrawsChanged(final List<ApiOddsetDraw> draws, final boolean isQuickBet) {
        commandSubject.onNext(new UpdateDrawsCommand(gson, logger, wrapperSubject, draws, isQuickBet));
    }

    @Override
    public void onOutcomeSelected(final ApiOddsetDraw draw,
            final ApiOddsetEvent match,
            final ApiOddsetEventOutcomeItem odds) {
        // Set before the command is queued, so its output already passes isSameBetting as a quick
        // bet.
        betting = true;
        drawSubscriptions.subscribeDraw(draw, this);
        commandSubject.onNext(new SetQuickCouponCommand(gson, logger, wrapperSubject, draw, match, odds));
    }

    @Override
    public void resetBetting() {
        // Only acts during a quick bet: it drops the quick bet's draw subscription and re-reads
        // coupons so the normal betslip is emitted again.
        if (betting) {
            betting = false;
            drawSubscriptions.unsubscribeCurrentDraw();
            getCoupons();
        }
    }

    @Override
    public void onOutcomeAdded(final ApiOddsetDraw draw,
            final ApiOddsetEvent match,
            final ApiOddsetEventOutcomeItem odds) {
        commandSubject.onNext(new AddToCouponCommand(gson, logger, wrapperSubject, draw, match, odds));
    }

    @Override
    public void onOutcomeRemoved(final ApiOddsetDraw draw,
            final ApiOddsetEvent match,
            final ApiOddsetEventOutcomeItem odds) {
        commandSubject.onNext(new RemoveFromCouponCommand(gson, logger, wrapperSubject, draw, match, odds));
    }

    @Override
    public void onWagerPlaced(final WagerResponse wagerResponse) {
        commandSubject.onNext(new UpdateCouponWithWagerResponseCommand(gson, logger, wrapperSubject, wagerResponse, betting));
    }

    @Override
    public void changeMode(final Integer mode) {
        commandSubject.onNext(new ChangeModeCommand(gson, logger, wrapperSubject, mode));
    }

    @Override
    public void setSystemSize(final Integer size) {
        commandSubject.onNext(new SetSystemSizeCommand(gson, logger, wrapperSubject, size));
    }

    @Override
    public void setBetAmount(final Integer couponId, final Integer amount) {
        commandSubject.onNext(new SetBetAmountCommand(gson, logger, wrapperSubject, couponId, amount, betting));
    }

    @Override
    public void getPayMessage() {
        // Goes to wrapperEvents rather than wrapperSubject, so the message is not kept as betslip
        // state.
        commandSubject.onNext(new GetPayMessageCommand(gson, logger, wrapperEvents, betting));
    }

    @Override
    public void onBetslipCleared() {
        // Clearing a quick bet leaves the normal coupons untouched; otherwise the coupons
        // themselves are cleared.
        if (betting) {
            resetBetting();
        } else {
            clearCoupons();
        }
    }

    public void emitSaveBetslip() {
        // Routed through the command queue so save data is read from V8 on the engine thread; the
        // result arrives in saveEvents and then saveBetslip.
        commandSubject.onNext(new GetSaveDataCommand(gson, logger, saveEvents));
    }

    private void emitRestoreBetslip(final SaveBetslipData data, final List<ApiOddsetDraw> draws) {
        commandSubject.onNext(new InitiateCouponsFromSavedDataCommand(gson, logger, wrapperSubject, data, draws));
    }

    @Override
    public void restoreSavedBetslip() {
        // Reads the same "oge"/"betslip" entry that saveBetslip writes, defaulting to null.
        final SaveBetslipData data = storage.getObject("oge", "betslip", com.google.gson.reflect.TypeToken.get(
                SaveBetslipData.class), null);
        final List<Integer> ids = betslipInfoProvider.getSaveGameIds(data);
        // When saved games reference draws, fresh draws are fetched first and passed to the
        // restore command; otherwise coupons are simply requested.
        if (ids.size() > 0) {
            // drawIdFilter is a shared field and setOddsetOnly changes the shared searcher, so
            // both affect later searches too.
            drawIdFilter.setDrawIds(ids);
            searchHelper.setOddsetOnly(true);
            // The search waits for the engine via betslipSubject, then runs on the io scheduler.
            betslipSubject.flatMap(this::searchDraws)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(draws -> onDrawsLoaded(data, draws), this::logDrawFetchError);
        } else {
            getCoupons();
        }
    }

    private ObservableSource<List<ApiOddsetDraw>> searchDraws(final Betslip b) throws Exception {
        // It is assumed here that there are less than 100 draws in the Betslip
        return searchHelper.search(0, 100, drawIdFilter);
    }

    private void onDrawsLoaded(final SaveBetslipData data, final List draws) throws Exception {
        emitRestoreBetslip(data, draws);
    }

    private void logDrawFetchError(final Throwable e) throws Exception {
        logger.verbose("Failed to get updated draw data for coupon", e);
    }

    /**
     * Runs on the executor after onEngineReady, so v8Engine is set. A failing run is recorded with
     * the oge version and nothing is emitted; the trace is stopped and reported either way. A
     * failing emit is only logged.
     */
    private void executeCommand(final OgeCommand command) {
        logEvent("onCommand");
        final String name = command.getName();

        logger.debug("OGE: onCommand: " + name);

        Object result;

        CommandTrace.start(name);

        try {
            result = command.run(v8Engine);
        } catch (Exception e) {
            final IllegalStateException exception = new IllegalStateException(
                    "Failed to execute command: " + name + ", oge version: " + engineInfo.versionName,
                    e);

            logger.recordException("OGE: onCommand exception", exception);
            return;
        } finally {
            CommandTrace.stop(name);
            CommandTrace.report(name);
        }

        try {
            command.emit(result);
        } catch (Exception e) {
            logger.verbose("OGE: Failed to emit result for command: " + name, e);
        }
    }

    private void saveBetslip(final SaveBetslipData data) {
        // Overwrites the single stored betslip entry each time.
        storage.putObject("oge", "betslip", data);
    }

}
