/*
 * Tests OddsetDrawSearcher against a SearchApi proxy that records each call's arguments and
 * answers with the next queued reply. The tests check which argument values a filter produces, how
 * the paging offset moves from page to page and stops at totalCount, and that each page gets its
 * own filter key. Each search that sends a request needs a reply queued first, because the proxy
 * takes its reply from the queue.
 */
package se.dravotra.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import se.dravotra.search.searchfilters.HotSearchFilter;
import se.dravotra.search.searchfilters.QuerySearchFilter;
import se.dravotra.search.searchfilters.SearchFilter;
import se.dravotra.swagger.SearchApi;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.logging.CrashlyticsLogger;

public class OddsetDrawSearcherTest {
    // Positions of the SearchApi.query arguments
    private static final int CTX = 0, TYPE = 1, AND_FILTER = 6, NOT_FILTER = 7, OFFSET = 11, COUNT = 12, OPERATOR = 13, DFS = 15;

    private final List<Object[]> requests = new ArrayList<>();
    private final Deque<String> replies = new ArrayDeque<>();
    private final SearchApi api = (SearchApi) Proxy.newProxyInstance(SearchApi.class.getClassLoader(),
            new Class<?>[] { SearchApi.class }, (proxy, method, args) -> {
                // replies.remove() throws when the queue is empty. A search that should make no
                // request must therefore be run with nothing queued.
                requests.add(args);
                return Observable.just(ResponseBody.create(MediaType.parse("application/json"), replies.remove()));
            });
    private final OddsetDrawSearcher searcher =
            new OddsetDrawSearcher(api, new CrashlyticsLogger((message, verbose) -> { }), new Gson());

    /**
     * A null totalCount leaves the field out. Example: page(2, 5, 6) gives
     * {"totalCount":2,"result":[{"payload":{"draw":{"id":5}}},{"payload":{"draw":{"id":6}}}]}.
     */
    private static String page(Integer totalCount, int... drawIds) {
        StringBuilder sb = new StringBuilder("{");
        if (totalCount != null) {
            sb.append("\"totalCount\":").append(totalCount).append(',');
        }
        sb.append("\"result\":[");
        for (int i = 0; i < drawIds.length; i++) {
            sb.append(i > 0 ? "," : "").append("{\"payload\":{\"draw\":{\"id\":").append(drawIds[i]).append("}}}");
        }
        return sb.append("]}").toString();
    }

    /**
     * Starts paging from offset 0 with the given page size.
     */
    private List<ApiOddsetDraw> first(int pageSize, SearchFilter filter, String reply) {
        replies.add(reply);
        return searcher.search(0, pageSize, filter).blockingFirst();
    }

    /**
     * Continues from where the previous search with the same filter ended.
     */
    private List<ApiOddsetDraw> next(SearchFilter filter, String reply) {
        replies.add(reply);
        return searcher.search(filter).blockingFirst();
    }

    @Test
    public void aBlankFilterAsksForOpenDrawsOfTheOddsetList() {
        // A hot filter with nothing set sends the open-draw and status filters. It sends no
        // operator and DFS set to true.
        first(20, new HotSearchFilter(), page(0));
        Object[] request = requests.get(0);
        assertEquals("draw", request[CTX]);
        assertEquals("oddsetlist", request[TYPE]);
        assertEquals("payload.draw.drawState;Open", request[AND_FILTER]);
        assertEquals("payload.draw.match.status;Speluppeh\u00e5ll", request[NOT_FILTER]);
        assertEquals("0", request[OFFSET]);
        assertEquals("20", request[COUNT]);
        assertNull(request[OPERATOR]);
        assertEquals(Boolean.TRUE, request[DFS]);
    }

    @Test
    public void oddsetOnlyAsksForTheOddsetType() {
        // Only the type changes to "oddset". The query filter adds the "and" operator.
        searcher.setOddsetOnly(true);
        QuerySearchFilter filter = new QuerySearchFilter();
        filter.setQuery("aik");
        first(20, filter, page(0));
        assertEquals("oddset", requests.get(0)[TYPE]);
        assertEquals("and", requests.get(0)[OPERATOR]);
    }

    @Test
    public void eachResultsPayloadDrawBecomesADraw() {
        List<ApiOddsetDraw> draws = first(20, new HotSearchFilter(), page(2, 5, 6));
        assertEquals(2, draws.size());
        assertEquals(Integer.valueOf(5), draws.get(0).getId());
        assertEquals(Integer.valueOf(6), draws.get(1).getId());
    }

    @Test
    public void theNextPageStartsAfterTheLastOne() {
        SearchFilter filter = new HotSearchFilter();
        first(20, filter, page(45, 1));
        // With 45 results and a page size of 20, the offsets go 0, 20, 40. The third page still
        // asks for 20, even though only 5 are left.
        next(filter, page(45, 2));
        next(filter, page(45, 3));
        assertEquals("20", requests.get(1)[OFFSET]);
        assertEquals("40", requests.get(2)[OFFSET]);
        assertEquals("20", requests.get(2)[COUNT]);
    }

    @Test
    public void pastTheTotalCountNoRequestIsMade() {
        SearchFilter filter = new HotSearchFilter();
        first(20, filter, page(45, 1));
        next(filter, page(45, 2));
        next(filter, page(45, 3));
        // The next offset would be 60, which is past 45, so an empty list comes back without a
        // request. An unqueued request would have thrown.
        assertTrue(searcher.search(filter).blockingFirst().isEmpty());
        assertEquals(3, requests.size());
    }

    @Test
    public void withoutATotalCountPagingNeverEnds() {
        SearchFilter filter = new HotSearchFilter();
        // With no totalCount, the second page is still requested, at offset 1 when the page size
        // is 1.
        first(1, filter, page(null, 1));
        next(filter, page(null, 2));
        assertEquals(2, requests.size());
        assertEquals("1", requests.get(1)[OFFSET]);
    }

    @Test
    public void eachPageHasItsOwnKey() {
        SearchFilter filter = new HotSearchFilter();
        first(20, filter, page(45, 1));
        String firstKey = searcher.getFilterKey(filter);
        next(filter, page(45, 2));
        // Moving to the next page changes the key for the same filter.
        assertTrue(!firstKey.equals(searcher.getFilterKey(filter)));
    }
}
