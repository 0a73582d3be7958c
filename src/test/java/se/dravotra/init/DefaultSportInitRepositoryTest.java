/*
 * Builds the repository from a real preference store and assets helper plus a dynamic proxy for
 * NassauApi that returns a given Observable. The test first reads a status text while the server
 * never answers, so the bundled inits serve it. It then builds a repository whose server reply
 * arrives, polls until that reply is in use, and checks the per-sport and default lookups.
 */
package se.dravotra.init;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import se.dravotra.init.model.SportInitsResponse;
import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.preferences.PreferenceStore;

/**
 * Match status texts come from the bundled inits until the server's arrive; a sport without its
 * own entry for a status falls back to the default set.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultSportInitRepositoryTest {

    private final Gson gson = new Gson();
    private final CrashlyticsLogger logger = new CrashlyticsLogger((message, verbose) -> { });
    private final Context context = RuntimeEnvironment.getApplication();

    private DefaultSportInitRepository create(Observable<SportInitsResponse> inits) {
        // The proxy returns the same observable for any method and arguments, so whatever the
        // repository requests receives exactly the given inits.
        NassauApi api = (NassauApi) Proxy.newProxyInstance(NassauApi.class.getClassLoader(),
                new Class<?>[]{NassauApi.class}, (proxy, method, args) -> inits);
        // Both repositories created in the test use this same preferences file.
        PreferenceStore store = new PreferenceStore(logger, gson,
                context.getSharedPreferences("inits-test", Context.MODE_PRIVATE));
        return new DefaultSportInitRepository(store, api, new AssetsHelper(context, gson, logger), gson, logger);
    }

    @Test
    public void serverInitsReplaceTheBundledOnesAndFallBackToDefaults() throws Exception {
        // Observable.never() never emits, so the text for sport 1, status 1 can only come from the
        // bundled inits.
        assertEquals("Ej startad", create(Observable.never()).getSportInit(1, 1).getDisplay());

        // The reply holds a default text for status 1 and, for sport 1, a text for status 6 only.
        SportInitsResponse reply = gson.fromJson("{\"defaultInits\":{\"statuses\":[{\"status\":1,\"display\":\"Ej igång\"}]},"
                + "\"sportInits\":[{\"sportId\":1,\"statuses\":[{\"status\":6,\"display\":\"Första halvlek\"}]}]}",
                SportInitsResponse.class);
        DefaultSportInitRepository repository = create(Observable.just(reply));
        // The reply is handled off the test thread, so the loop polls every 20 ms, at most 100
        // times, about two seconds in all, and stops as soon as the server's status 1 text shows.
        for (int i = 0; i < 100 && !"Ej igång".equals(repository.getSportInit(1, 1).getDisplay()); i++) {
            Thread.sleep(20);
        }
        assertEquals("Första halvlek", repository.getSportInit(1, 6).getDisplay());
        // Sport 1 has no own entry for status 1, so the default set answers; a null sport id gets
        // the same default.
        assertEquals("Ej igång", repository.getSportInit(1, 1).getDisplay());
        assertEquals("Ej igång", repository.getSportInit(null, 1).getDisplay());
    }
}
