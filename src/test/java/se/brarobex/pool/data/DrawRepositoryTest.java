/*
 * Runs DrawRepository against fakes and counts backend round trips. FakeMultifetcher answers each
 * draw fetch with canned JSON and counts subscriptions. drawsApi builds a proxy DrawsApi whose
 * draw methods return null Calls, which the fake never reads, and whose jackpot call counts its
 * own subscriptions. setUp makes the RxJava IO scheduler a trampoline, so work scheduled on it
 * runs synchronously on the test thread. tearDown resets the plugins so later tests get real
 * schedulers.
 */
package se.brarobex.pool.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import io.swagger.client.DateTimeTypeAdapter;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import se.dravotra.baseapplication.Base2Fixture;
import se.dravotra.multifetch.Multifetcher;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.model.GetCurrentJackpotsReply;
import se.dravotra.swagger.model.GetCurrentStryktipsetReply;

/** Pool-game draws and jackpots are fetched once and then served from the cache until a refresh. */
public class DrawRepositoryTest {
    /**
     * Shared by the fake and drawsApi; the DateTime adapter lets replies with Joda DateTime fields
     * parse.
     */
    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();

    /** Answers the eight draw calls with one Stryktipset draw; counts the round trips (subscriptions). */
    public static class FakeMultifetcher extends Multifetcher {
        /**
         * Counts subscriptions, not fetch() calls, so an Observable that is built but never
         * subscribed adds nothing.
         */
        public final AtomicInteger fetches = new AtomicInteger();
        private final String stryktipsetJson;

        public FakeMultifetcher(String stryktipsetJson) {
            super(null, null, GSON);
            this.stryktipsetJson = stryktipsetJson;
        }

        @Override
        public Observable<List<?>> fetch(List<retrofit2.Call> calls, List<Class<? extends Serializable>> targetTypes, boolean refreshAll) {
            List<Object> replies = new ArrayList<>();
            for (Class<? extends Serializable> type : targetTypes) {
                // One reply per target type, in the same order; every type except the Stryktipset
                // reply is parsed from empty JSON, so its fields are null or default.
                replies.add(type == GetCurrentStryktipsetReply.class ? GSON.fromJson(stryktipsetJson, type) : GSON.fromJson("{}", type));
            }
            // Each subscription is one round trip to the backend.
            return Observable.<List<?>>just(replies).doOnSubscribe(d -> fetches.incrementAndGet());
        }
    }

    public static DrawsApi drawsApi(AtomicInteger jackpotCalls) {
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        for (String m : Arrays.asList("getBombenDraws", "getChallengeDraws", "getEuropatipsetDraws", "getMaltipsetDraws",
                "getMatchenDraws", "getPowerplayDraws", "getStryktipsetDraws", "getTopptipsetFamilyDraws")) {
            // Each draw method answers null; the fake's fetch ignores the Call list, so no real
            // Call is needed.
            answers.put(m, args -> null);
        }
        // One jackpot for product 1, with the amount 10000000 as text; each subscription adds one
        // to jackpotCalls.
        answers.put("getCurrentJackpots", args -> {
            return Observable.just(GSON.fromJson("{\"jackpots\":[{\"productId\":1,\"jackpotAmount\":\"10000000\"}]}", GetCurrentJackpotsReply.class))
                    .doOnSubscribe(d -> jackpotCalls.incrementAndGet());
        });
        return Base2Fixture.api(DrawsApi.class, answers);
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void drawsAreLoadedOnceAndServedFromTheCacheUntilRefreshed() {
        FakeMultifetcher multifetcher = new FakeMultifetcher("{\"draws\":[{\"productId\":1,\"drawNumber\":12}]}");
        DrawRepository repository = new DrawRepository(drawsApi(new AtomicInteger()), multifetcher);

        // The first synchronous read starts the load and answers EMPTY without blocking.
        assertSame(DrawRepository.Draws.Companion.getEMPTY(), repository.getDraws());
        assertEquals(1, multifetcher.fetches.get());

        // With the trampoline the load has already finished, so this read returns the draw
        // numbered 12 from the fake's JSON.
        DrawRepository.Draws cached = repository.getDraws();
        assertEquals(12, cached.getStryktipsetDraws().get(0).getDrawNumber());
        // A non-refresh read emits a value equal to the cached Draws; the count staying at 1 shows
        // it made no round trip.
        repository.getDrawsAsync(false).test().assertValue(cached);
        assertEquals(1, multifetcher.fetches.get());

        // A refresh subscribes to the fetch again, raising the count to 2.
        repository.getDrawsAsync(true).test().assertValueCount(1);
        assertEquals(2, multifetcher.fetches.get());
    }

    @Test
    public void jackpotsAreFetchedOnce() {
        AtomicInteger jackpotCalls = new AtomicInteger();
        DrawRepository repository = new DrawRepository(drawsApi(jackpotCalls), new FakeMultifetcher("{}"));

        // As with the draws, the first read answers empty; the two lookups that follow find the
        // loaded list, and the count of 1 shows that they shared one fetch.
        assertEquals(0, repository.getJackpots().size());
        assertEquals("10000000", repository.findJackpotByProductId(1).getJackpotAmount());
        assertEquals(null, repository.findJackpotByProductId(2));
        assertEquals(1, jackpotCalls.get());
    }
}
