/*
 * Robolectric tests that build a V8OddsetGameEngine through OgeModule.createGameEngine from real
 * helpers. Its outside calls go to a socket at a local address, a proxied SearchApi that answers
 * from searchedDraws, and a NassauApi proxy that emits nothing. Each test feeds outcomes through
 * onOutcomeAdded, using models parsed from small JSON draws. Replies arrive asynchronously, so
 * every check first blocks on observeWrappers until a reply matches a predicate. The "oge-test"
 * shared preferences are the only state that outlives an engine, and the saved-betslip test uses
 * them to carry a betslip into a second engine.
 */
package se.dravotra.oge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.BaseTestConsumer.TestWaitStrategy;
import io.reactivex.observers.TestObserver;
import io.swagger.client.DateTimeTypeAdapter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.modelutils.DrawParticipantUtil;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SportNameFormatter;
import se.dravotra.nassaumodels.WagerResponse;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.oge.DrawSubscriptionCollection;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.oge.factory.OgeUpdater;
import se.dravotra.ogemodels.BetslipResponse;
import se.dravotra.ogemodels.Coupon;
import se.dravotra.ogemodels.SaveBetslipData;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.swagger.NassauApi;
import se.dravotra.swagger.SearchApi;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.NetworkMonitor;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

/**
 * The betslip rules of oge.v1.js, run by V8OddsetGameEngine as OgeModule builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class OddsetGameEngineTest {
    /**
     * DateTimeTypeAdapter lets the DateTime fields of the swagger models parse when add turns the
     * JSON draws into models.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();
    /**
     * A logger whose sink ignores every message, so tests produce no log output.
     */
    private final Logger logger = new CrashlyticsLogger((message, verbose) -> { });
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Draw results the fake search returns, each as a JSON text. The proxy reads this list on
     * every call, so entries added after an engine exists still reach its later searches.
     */
    private final List<String> searchedDraws = new ArrayList<>();
    /**
     * Declared after gson, logger, context and searchedDraws because newEngine uses all of them.
     * Being a field initializer, it gives every test method its own loaded engine.
     */
    private final V8OddsetGameEngine engine = newEngine();

    /**
     * Builds an engine and blocks until its first reply carries a mode. Each test then starts from
     * a loaded engine instead of racing its startup.
     */
    private V8OddsetGameEngine newEngine() {
        V8OddsetGameEngine created = createEngine();
        // Waits for the first reply, so that each test starts with a loaded engine.
        created.getCoupons();
        await(created, r -> r.getMode() != null);
        return created;
    }

    /**
     * Wires the engine from real utilities and fakes but does not wait, so outcomes can be added
     * while it is still loading.
     */
    private V8OddsetGameEngine createEngine() {
        OddsetDrawUtil drawUtil = new OddsetDrawUtil(new MatchUtil(new DrawParticipantUtil(), new SportNameFormatter(),
                new LeagueUtil(ArrayList::new), (sportId, statusId) -> null));
        SocketCore socket = new SocketCore(logger, gson, new NetworkMonitor(context), "http://localhost:9/");
        // Every SearchApi method answers with the same body: totalCount is the list size and
        // result joins the entries. For example, two entries give {"totalCount":2,"result":[a,b]}.
        SearchApi search = (SearchApi) Proxy.newProxyInstance(SearchApi.class.getClassLoader(), new Class<?>[] { SearchApi.class },
                (proxy, method, args) -> Observable.just(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"totalCount\":" + searchedDraws.size() + ",\"result\":[" + String.join(",", searchedDraws) + "]}")));
        V8OddsetGameEngine created = new OgeModule().createGameEngine(context, gson, logger,
                new BetslipInfoProvider(new AmountFormatter(new Locale("sv", "SE")), drawUtil, context.getResources()),
                new DrawSubscriptionCollection(socket, new DrawSubscriberBuilder(drawUtil, socket, null, logger), logger),
                new PreferenceStore(logger, gson, context.getSharedPreferences("oge-test", Context.MODE_PRIVATE)),
                new OddsetDrawSearcher(search, logger, gson),
                new OgeUpdater(context, (NassauApi) Proxy.newProxyInstance(NassauApi.class.getClassLoader(),
                        new Class<?>[] { NassauApi.class }, (proxy, method, args) -> Observable.empty()),
                        new AssetsHelper(context, gson, logger), logger), null);
        return created;
    }

    /** A draw with one event whose outcomes 1 and 2 have the given odds. */
    private JsonObject draw(int id, String odds1, String odds2) {
        // Single quotes are swapped for double quotes to make valid JSON. Example: draw(1, "2,00",
        // "3,10") gives id 1, drawNumber 101, categoryId 2 and eventId 501, with outcome 1 at odds
        // "2,00" and outcome 2 at odds "3,10". Odds use a decimal comma.
        return JsonParser.parseString(("{'id':" + id + ",'drawNumber':" + (100 + id) + ",'categoryId':2,'events':[{'eventId':" + (500 + id)
                + ",'eventNumber':1,'outcomes':[{'items':[{'outcomeNumber':1,'odds':'" + odds1 + "','description':'1'},"
                + "{'outcomeNumber':2,'odds':'" + odds2 + "','description':'X'}]}]}]}").replace('\'', '"')).getAsJsonObject();
    }

    /**
     * Takes the first event and its first outcome group, and picks item outcome - 1. Only outcomes
     * 1 and 2 exist in draws made by draw.
     */
    private void add(V8OddsetGameEngine target, JsonObject draw, int outcome) {
        JsonObject event = draw.getAsJsonArray("events").get(0).getAsJsonObject();
        JsonObject item = event.getAsJsonArray("outcomes").get(0).getAsJsonObject().getAsJsonArray("items").get(outcome - 1).getAsJsonObject();
        target.onOutcomeAdded(gson.fromJson(draw, ApiOddsetDraw.class), gson.fromJson(event, ApiOddsetEvent.class),
                gson.fromJson(item, ApiOddsetEventOutcomeItem.class));
    }

    /**
     * Keeps only replies that pass until and returns the first one. After 20 seconds without a
     * match, blockingFirst throws and the test fails.
     */
    private static BetslipResponse await(V8OddsetGameEngine target, Predicate<BetslipResponse> until) {
        return target.observeWrappers().map(BetslipResponseWrapper::getData).filter(until).timeout(20, TimeUnit.SECONDS).blockingFirst();
    }

    /** Asks for the pay message until the reply reaches observeBetslipWrappers, which subscribes on another thread. */
    private static BetslipResponseWrapper payMessage(V8OddsetGameEngine target) throws InterruptedException {
        // The test observer subscribes first, and the message is then requested up to 100 times,
        // waiting up to 200 ms after each request. If no reply came, get(0) throws.
        TestObserver<BetslipResponseWrapper> replies = target.observeBetslipWrappers().test();
        for (int i = 0; i < 100 && replies.values().isEmpty(); i++) {
            target.getPayMessage();
            replies.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 200);
        }
        replies.dispose();
        return replies.values().get(0);
    }

    /**
     * Adds up the selected games of every coupon; a reply with no coupons counts 0.
     */
    private static int games(BetslipResponse response) {
        int games = 0;
        for (Coupon coupon : response.getCoupons()) {
            games += coupon.getSelectedGames().size();
        }
        return games;
    }

    @Test
    public void outcomesPickedWhileTheEngineLoadsAreAllKept() {
        // Uses createEngine, not newEngine, so both outcomes arrive before the engine has loaded.
        V8OddsetGameEngine loading = createEngine();
        add(loading, draw(1, "2,00", "3,10"), 1);
        add(loading, draw(2, "4,00", "1,50"), 2);
        assertEquals(2, games(await(loading, r -> games(r) == 2)));
    }

    @Test
    public void aComboMultipliesTheOddsIntoItsPotentialWin() {
        // Picks odds 2.00 and 1.50, so the combo's total odds are 2.00 * 1.50 = 3.00.
        add(engine, draw(1, "2,00", "3,10"), 1);
        add(engine, draw(2, "4,00", "1,50"), 2);
        Coupon combo = await(engine, r -> games(r) == 2).getCoupons().get(0);
        engine.setBetAmount(combo.getId(), 10);

        // setBetAmount is applied asynchronously, so this waits until the stake shows up on the
        // coupon. Then 3.00 * 10 = 30.
        BetslipResponse staked = await(engine, r -> Integer.valueOf(10).equals(r.getCoupons().get(0).getBetAmount()));
        assertEquals(Integer.valueOf(2), staked.getMode());
        assertEquals(1, staked.getCoupons().size());
        assertEquals("3,00", staked.getCoupons().get(0).getTotalOdds());
        assertEquals(30.0, staked.getCoupons().get(0).getPossibleWin(), 0.001);
        assertTrue(staked.getIsValid());

        add(engine, draw(3, "2,50", "1,20"), 1);
        // The third pick at 2.50 gives 3.00 * 2.50 = 7.50, and 7.50 * 10 = 75.
        assertEquals(75.0, await(engine, r -> games(r) == 3).getCoupons().get(0).getPossibleWin(), 0.001);
    }

    @Test
    public void aSystemCouponPlaysEveryCombinationOfItsSize() {
        add(engine, draw(1, "2,00", "3,00"), 1);
        add(engine, draw(2, "1,50", "3,00"), 1);
        add(engine, draw(3, "2,50", "3,00"), 1);
        add(engine, draw(4, "3,00", "3,00"), 1);
        await(engine, r -> games(r) == 4);
        // A null coupon id is used here for the stake that the system coupon later carries.
        engine.setBetAmount(null, 10);
        engine.changeMode(3);
        engine.setSystemSize(3);

        // The three calls may be answered in separate replies, so this waits for both mode 3 and
        // system size 3.
        Coupon system = await(engine, r -> Integer.valueOf(3).equals(r.getMode())
                && Integer.valueOf(3).equals(r.getCoupons().get(0).getSystemSize())).getCoupons().get(0);
        assertTrue(system.getIsSystemCoupon());
        List<double[]> rows = system.getOddsItems().getRows();
        // Choosing 3 of the 4 picks gives 4 rows.
        assertEquals(4, rows.size());
        double allRowsWin = 0;
        for (double[] row : rows) {
            // In each row, the first four entries add up to exactly the system size of 3.
            assertEquals(3.0, row[0] + row[1] + row[2] + row[3], 0.0);
            allRowsWin += row[5];
        }
        // Rows 2*1.5*2.5, 2*1.5*3, 2*2.5*3 and 1.5*2.5*3: 7.5 + 9 + 15 + 11.25 times the stake of 10
        assertEquals(427.5, allRowsWin, 0.001);
        assertEquals(427.5, system.getHighestPossibleWin(), 0.001);
        // Four rows at a stake of 10 each cost 40.
        assertEquals(Integer.valueOf(40), system.getTotalPrice());
    }

    @Test
    public void outcomesOfOneMatchAreNotCombinedAndRemovingLeavesASingle() {
        // Both outcomes come from one event of one draw, so they are never combined and stay two
        // single coupons in mode 1.
        JsonObject match = draw(1, "2,00", "3,00");
        add(engine, match, 1);
        add(engine, match, 2);
        BetslipResponse singles = await(engine, r -> games(r) == 2);
        assertEquals(Integer.valueOf(1), singles.getMode());
        assertEquals(2, singles.getCoupons().size());

        engine.changeMode(2);
        BetslipResponse combo = await(engine, r -> Integer.valueOf(2).equals(r.getMode()));
        // A combo built from two outcomes of the same match is reported as invalid.
        assertFalse(combo.getIsValid());

        JsonObject event = match.getAsJsonArray("events").get(0).getAsJsonObject();
        // Removes item 0 (outcome 1 at 2,00), which leaves outcome 2 as a single at 3,00.
        engine.onOutcomeRemoved(gson.fromJson(match, ApiOddsetDraw.class), gson.fromJson(event, ApiOddsetEvent.class),
                gson.fromJson(event.getAsJsonArray("outcomes").get(0).getAsJsonObject().getAsJsonArray("items").get(0), ApiOddsetEventOutcomeItem.class));
        BetslipResponse single = await(engine, r -> games(r) == 1);
        assertEquals(Integer.valueOf(1), single.getMode());
        assertEquals("3,00", single.getCoupons().get(0).getTotalOdds());
    }

    @Test
    public void aSavedBetslipIsRestoredFromTheDrawsAsTheyAreNow() throws Exception {
        JsonObject first = draw(1, "2,00", "3,00");
        JsonObject second = draw(2, "1,50", "3,00");
        add(engine, first, 1);
        add(engine, second, 1);
        engine.setBetAmount(null, 25);
        await(engine, r -> games(r) == 2 && Integer.valueOf(25).equals(r.getCoupons().get(0).getBetAmount()));
        // Saving is asynchronous. The loop below polls the "oge"/"betslip" entry every 50 ms,
        // giving up after 200 tries (10 s).
        engine.saveBetslipState();
        // A separate PreferenceStore over the same "oge-test" file the engine writes to.
        PreferenceStore store = new PreferenceStore(logger, gson, context.getSharedPreferences("oge-test", Context.MODE_PRIVATE));
        for (int i = 0; i < 200 && store.getObject("oge", "betslip", TypeToken.get(SaveBetslipData.class), null) == null; i++) {
            Thread.sleep(50);
        }

        // Draw 1 now returns at 2,20 while draw 2 is unchanged. Each entry uses the payload.draw
        // result shape the searcher reads.
        searchedDraws.add("{\"payload\":{\"draw\":" + draw(1, "2,20", "3,00") + "}}");
        searchedDraws.add("{\"payload\":{\"draw\":" + second + "}}");
        V8OddsetGameEngine restarted = newEngine();
        restarted.restoreSavedBetslip();

        BetslipResponse restored = await(restarted, r -> games(r) == 2);
        assertEquals(Integer.valueOf(2), restored.getMode());
        assertEquals(Integer.valueOf(25), restored.getCoupons().get(0).getBetAmount());
        // Restored odds come from the draws as searched now, not from the save: 2.20 * 1.50 =
        // 3.30.
        assertEquals("3,30", restored.getCoupons().get(0).getTotalOdds());
    }

    @Test
    public void thePayMessageStatesStakeAndWinOrWhyItCannotBePaid() throws Exception {
        add(engine, draw(1, "2,00", "3,10"), 1);
        add(engine, draw(2, "4,00", "1,50"), 2);
        await(engine, r -> games(r) == 2);
        BetslipResponseWrapper unstaked = payMessage(engine);
        // Before any stake is set, the pay message is an error with at least one error text.
        assertEquals("error", unstaked.getMessages().getType());
        assertFalse(unstaked.getMessages().getErrors().isEmpty());

        engine.setBetAmount(null, 10);
        await(engine, r -> Integer.valueOf(10).equals(r.getCoupons().get(0).getBetAmount()));
        BetslipResponseWrapper pay = payMessage(engine);
        assertEquals("pay", pay.getMessages().getType());
        // One combo game at a stake of 10 with odds 2.00 * 1.50 gives a possible win of 30,00 kr.
        assertEquals(Arrays.asList("Antal spel: 1", "Insats: 10 kr", "Möjlig vinst: 30,00 kr"), pay.getMessages().getMessages());
        assertFalse(pay.getData().getEnablePay());
    }

    @Test
    public void aWagerResponseTakesOffThePaidCouponsKeepsTheRestAndClearingEmpties() {
        JsonObject match = draw(1, "2,00", "3,00");
        add(engine, match, 1);
        add(engine, match, 2);
        engine.setBetAmount(null, 10);
        // Also waits for the stake on the second coupon, so both singles are staked before the
        // wager arrives.
        List<Coupon> singles = await(engine, r -> games(r) == 2
                && Integer.valueOf(10).equals(r.getCoupons().get(1).getBetAmount())).getCoupons();

        // Reports one successful wager, for the first single only. The message's errors are
        // expected to become betslip errors.
        engine.onWagerPlaced(gson.fromJson(("{'status':1,'successfulWagers':[{'wagerId':'w1','couponId':" + singles.get(0).getId()
                + ",'couponPayAmount':10}],'messages':{'type':'error','errors':['Oddset har ändrats']}}").replace('\'', '"'), WagerResponse.class));
        BetslipResponse left = await(engine, r -> games(r) == 1);
        // Only the unpaid second coupon remains.
        assertEquals(singles.get(1).getId(), left.getCoupons().get(0).getId());
        assertEquals(Arrays.asList("Oddset har ändrats"), left.getBetslipErrors());

        engine.clearCoupons();
        // clearCoupons leaves a reply with no coupons at all.
        assertTrue(await(engine, r -> games(r) == 0).getCoupons().isEmpty());
    }
}
