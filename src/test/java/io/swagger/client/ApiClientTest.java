/*
 * Starts a JDK HttpServer on a free local port for each test and points an ApiClient at it, so the
 * client's services, cookie jar and error mapping run over real HTTP. One handler serves every
 * path: it records each request with its Cookie header and answers 200 with a balance body. It
 * sets the session cookie only for the balance call and fails the game-limits call with 401. The
 * first test checks the recorded requests by index, so it depends on call order.
 */
package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.model.GetBalanceReply;
import se.dravotra.tools.logging.CrashlyticsLogger;

/**
 * The generated client against a local HTTP server: the session cookie the server sets is kept and
 * sent back (and found under any URL, as the socket login looks it up), HTTP errors reach callers
 * as RetrofitException with the reply's error payload, and CSV query values are comma-joined.
 */
public class ApiClientTest {

    private HttpServer server;
    /**
     * One entry per request, in arrival order: the URI, then "cookie=" and the Cookie header,
     * which reads null when none was sent.
     */
    private final List<String> requests = new ArrayList<>();
    private SessionCookieJar cookieJar;
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the client's base URL reads it back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            requests.add(path + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
            int status = 200;
            String body = "{\"accountBalance\":\"12,50\"}";
            if (path.startsWith("/player/1/balance")) {
                // Only this reply sets the cookie, so the later requests show whether the jar
                // stored it.
                exchange.getResponseHeaders().add("Set-Cookie", "svssid=abc123; Path=/");
            } else if (path.startsWith("/player/1/gamelimits")) {
                // The error body's code 22 is what the test expects back from getErrorPayload().
                status = 401;
                body = "{\"error\":{\"code\":22,\"message\":\"Not authenticated\"}}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        cookieJar = new SessionCookieJar();
        client = new ApiClient(null, cookieJar, new CrashlyticsLogger((message, verbose) -> { }),
                "http://localhost:" + server.getAddress().getPort() + "/", false);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void keepsTheSessionCookieAndMapsHttpErrors() throws Exception {
        PlayerApi playerApi = client.createService(PlayerApi.class);

        GetBalanceReply balance = playerApi.getBalance().blockingFirst();
        assertEquals("12,50", balance.getAccountBalance());

        // The lookup URL has another scheme and host than the server, yet the cookie is still
        // returned.
        List<Cookie> cookies = cookieJar.loadForRequest(HttpUrl.parse("https://www.anyvalidurl.se"));
        assertEquals("svssid", cookies.get(0).name());
        assertEquals("abc123", cookies.get(0).value());

        try {
            playerApi.getGameLimits().blockingFirst();
            fail("a 401 reply must fail the call");
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.HTTP, e.getKind());
            assertEquals(401, e.getResponse().code());
            assertEquals(Integer.valueOf(22), e.getErrorPayload().getCode());
            assertTrue(e.getUrl().endsWith("/player/1/gamelimits"));
        }
        // Request 1 is the game-limits call; ending in exactly svssid=abc123 shows that the one
        // stored cookie was sent. The entry doubles as the failure message.
        assertTrue(requests.get(1), requests.get(1).endsWith("cookie=svssid=abc123"));

        // Only the CSV parameter is set; execute() runs the call synchronously, and its 200
        // balance reply is ignored because only the query is checked.
        client.createService(BasicFilterApi.class).getBasicFilterCall(null, null, null, null, null, null, null,
                null, null, null, null, new CollectionFormats.CSVParams("a/1", "b/2"), null).execute();
        // Decoding first lets the check pass whether or not the slashes and commas were
        // percent-escaped.
        String query = URLDecoder.decode(requests.get(2), "UTF-8");
        assertTrue(query, query.contains("domainCategories=a/1,b/2"));
    }

    @Test
    public void aRefusedConnectionIsANetworkError() {
        // Stopping the server first makes the connection fail, which must map to NETWORK rather
        // than HTTP.
        server.stop(0);
        try {
            client.createService(PlayerApi.class).getBalance().blockingFirst();
            fail("no server must fail the call");
        } catch (RetrofitException e) {
            assertEquals(RetrofitException.Kind.NETWORK, e.getKind());
        }
    }
}
