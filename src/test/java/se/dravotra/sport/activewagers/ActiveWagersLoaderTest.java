/*
 * Tests that ActiveWagersLoader pages through RequestManager. The first load reaches the handler's
 * onResult, and a load with the returned sort key reaches onPageLoaded. A NassauApi proxy records
 * each request as "sortKey/count" and answers with only lastPagingSortKey set. The IO scheduler is
 * replaced by a trampoline, and the main looper is idled after each load, so every request and
 * callback finishes before the next step.
 */
package se.dravotra.sport.activewagers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheKey;
import se.dravotra.cache.CacheManager;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.modelutils.OddsItemUtil;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.nassaumodels.GetActiveWagersReply;
import se.dravotra.sport.SportFixture;
import se.dravotra.sport.activewagers.ActiveWagersLoader.WagerListBuilder;
import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.formatters.DateFormatter;

@RunWith(RobolectricTestRunner.class)
public class ActiveWagersLoaderTest {

    /** Each call to getActiveWagers as "sortKey/count". */
    private final List<String> requests = new ArrayList<>();
    /** What the handler was told, in order. */
    private final List<String> results = new ArrayList<>();

    @After
    public void reset() {
        // Restores the default schedulers so the trampoline override does not leak into other
        // tests.
        RxJavaPlugins.reset();
    }

    private ActiveWagersLoader loader() {
        // IO work runs on the calling thread, so requests happen in call order.
        RxJavaPlugins.setIoSchedulerHandler(ignored -> Schedulers.trampoline());
        Context context = RuntimeEnvironment.getApplication();
        NassauApi api = (NassauApi) Proxy.newProxyInstance(NassauApi.class.getClassLoader(), new Class<?>[]{NassauApi.class},
                (proxy, method, args) -> {
                    requests.add(args[0] + "/" + args[1]);
                    // A null sort key gets the reply "page2" and any other key gets null. The
                    // second page therefore reports that no pages follow.
                    String next = args[0] == null ? "page2" : null;
                    return Observable.just(SportFixture.fromJson("{'lastPagingSortKey':" + (next == null ? "null" : "'" + next + "'") + "}",
                            GetActiveWagersReply.class));
                });
        AmountFormatter amounts = new AmountFormatter(Locale.getDefault());
        OddsetDrawUtil drawUtil = SportFixture.drawUtil();
        WagerHelper wagers = new WagerHelper(amounts, new OddsItemUtil(amounts), drawUtil);
        RequestManager requestManager = new RequestManager(new CacheManager(SportFixture.LOGGER),
                new RetryHandler(() -> null, SportFixture.LOGGER), SportFixture.LOGGER);
        return new ActiveWagersLoader(api, requestManager, drawUtil, wagers,
                new WagerItemFactory(drawUtil, wagers, new DateFormatter(new Clock(), context.getResources())), amounts);
    }

    /**
     * Records each callback as text. Its fixed getKey gives RequestManager a cache key for the
     * requests.
     */
    private class Handler implements RequestManager.PagedRequestHandler<WagerListBuilder>, CacheKey {
        @Override public String getKey() { return "ActiveWagersLoaderTest"; }
        /**
         * The test expects getSelectedWagerId to return the reply's lastPagingSortKey: "page2" for
         * the first page and null for the second.
         */
        @Override public void onResult(WagerListBuilder page) { results.add("first:" + page.getSelectedWagerId()); }
        @Override public void onEmpty() { results.add("empty"); }
        @Override public void onPageLoaded(WagerListBuilder page) { results.add("next:" + page.getSelectedWagerId()); }
        @Override public void onEmptyPage() { results.add("emptyPage"); }
    }

    @Test
    public void theFirstPageIsAResultAndLaterPagesAreFetchedFromTheSortKeyTheyWereGiven() {
        ActiveWagersLoader loader = loader();
        Handler handler = new Handler();

        loader.loadActiveWagers(handler, 20, null, null);
        // Runs the callbacks posted to the main looper before the next load starts.
        shadowOf(Looper.getMainLooper()).idle();
        loader.loadActiveWagers(handler, 20, "page2", null);
        shadowOf(Looper.getMainLooper()).idle();

        // Both requests use a count of 20. The second passes the "page2" key that the first reply
        // returned.
        assertEquals(List.of("null/20", "page2/20"), requests);
        assertEquals(List.of("first:page2", "next:null"), results);
    }
}
