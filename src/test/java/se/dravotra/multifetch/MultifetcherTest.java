/*
 * Tests Multifetcher against a dynamic proxy for MultifetchApi that records every argument array
 * and answers with the JSON held in reply. Retrofit calls built from the Routes interface supply
 * the paths and queries to combine. fetch sets the reply, builds a draw call and a statistics call
 * with their matching types, and blocks for the first result.
 */
package se.dravotra.multifetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import se.dravotra.swagger.MultifetchApi;
import se.dravotra.tools.logging.CrashlyticsLogger;

@RunWith(RobolectricTestRunner.class)
public class MultifetcherTest {

    interface Routes {
        @GET("draw/oddset/draws/{id}")
        Call<ResponseBody> draw(@Path("id") int id);

        @GET("sport/matches/{id}/ministatistics")
        Call<ResponseBody> miniStatistics(@Path("id") int id, @Query("lang") String lang);
    }

    static class Draw implements Serializable {
        int id;
    }

    static class MiniStatistics implements Serializable {
        String form;
    }

    /**
     * Relative paths resolve against this base, so the request paths include /api/.
     */
    private final Routes routes = new Retrofit.Builder().baseUrl("https://api.example.test/api/").build().create(Routes.class);
    private final List<Object[]> requests = new ArrayList<>();
    private String reply;
    /**
     * For any method the proxy replies with the current reply text as a single-item Observable.
     */
    private final MultifetchApi api = (MultifetchApi) Proxy.newProxyInstance(MultifetchApi.class.getClassLoader(),
            new Class<?>[] { MultifetchApi.class }, (proxy, method, args) -> {
                requests.add(args);
                return Observable.just(body(reply));
            });
    private final Multifetcher multifetcher = new Multifetcher(api, new CrashlyticsLogger((message, verbose) -> { }), new Gson());

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    private List<?> fetch(String json, boolean refreshAll) {
        reply = json;
        List<Call> calls = Arrays.asList(routes.draw(7), routes.miniStatistics(123, "sv"));
        List<Class<? extends Serializable>> types = Arrays.asList(Draw.class, MiniStatistics.class);
        return multifetcher.fetch(calls, types, refreshAll).blockingFirst();
    }

    @Test
    public void theCallsGoOutAsOneRequestOfTheirPathsAndQueries() {
        // The two calls go out as one request: their paths and queries joined by "|", with
        // refreshAll passed as the second argument.
        fetch("{\"responses\":[{},{}]}", true);
        assertEquals(1, requests.size());
        assertEquals("/api/draw/oddset/draws/7|/api/sport/matches/123/ministatistics?lang=sv", requests.get(0)[0]);
        assertEquals(Boolean.TRUE, requests.get(0)[1]);
    }

    @Test
    public void theRepliesAreSplitInCallOrderIntoTheirTypes() {
        // Replies are matched to types by position: the first becomes a Draw, the second a
        // MiniStatistics.
        List<?> parsed = fetch("{\"responses\":[{\"id\":7},{\"form\":\"VVOF\"}]}", false);
        assertEquals(2, parsed.size());
        assertEquals(7, ((Draw) parsed.get(0)).id);
        assertEquals("VVOF", ((MiniStatistics) parsed.get(1)).form);
    }

    @Test
    public void aReplyCountThatDoesNotMatchTheCallsGivesNothing() {
        // One reply for two calls gives an empty list, not a partial one.
        assertTrue(fetch("{\"responses\":[{\"id\":7}]}", false).isEmpty());
    }

    @Test
    public void aMissingBodyGivesNothing() {
        // Deserializers are made for a single Draw type, and a null body parses to an empty list.
        List<ResponseDeserializer> deserializers =
                new ArrayList<>(multifetcher.createDeserializers(Collections.<Class<? extends Serializable>>singletonList(Draw.class)));
        assertTrue(multifetcher.parseResponses(deserializers, null).isEmpty());
    }
}
