/*
 * Shared building blocks for the sport tests: a logger that drops messages and a Gson with the
 * DateTime adapter. It also gives JSON parsing that accepts single quotes, a real MatchUtil and
 * OddsetDrawUtil whose status lookup returns an empty Status, and a proxy for API interfaces a
 * test must not call.
 */
package se.dravotra.sport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.swagger.client.DateTimeTypeAdapter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.joda.time.DateTime;

import se.dravotra.init.model.Status;
import se.dravotra.modelutils.DrawParticipantUtil;
import se.dravotra.modelutils.LeagueUtil;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.SportNameFormatter;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;

/** Real parts the sport classes are built from in the tests. */
public final class SportFixture {

    /**
     * Its sink ignores every message.
     */
    public static final Logger LOGGER = new CrashlyticsLogger((message, verbose) -> { });

    /** The app's Gson shape: dates as ISO text. */
    public static final Gson GSON = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();

    private SportFixture() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Turns every single quote into a double quote so JSON can be written inside Java strings.
        // This includes apostrophes inside values.
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    public static MatchUtil matchUtil() {
        // The last argument returns a new empty Status for any sport and status id.
        return new MatchUtil(new DrawParticipantUtil(), new SportNameFormatter(), new LeagueUtil(ArrayList::new), (sport, status) -> new Status());
    }

    public static OddsetDrawUtil drawUtil() {
        return new OddsetDrawUtil(matchUtil());
    }

    /** A Retrofit API interface none of whose calls the test reaches. */
    @SuppressWarnings("unchecked")
    public static <T> T unusedApi(Class<T> api) {
        // Object methods are answered so the proxy can be compared, hashed or printed. equals and
        // hashCode use identity, and toString gives the interface name. Any other call throws an
        // AssertionError, which fails the test.
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : api.getName();
            }
            throw new AssertionError("unexpected call " + method.getName());
        });
    }
}
