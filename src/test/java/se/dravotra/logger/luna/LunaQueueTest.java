/*
 * Runs a JDK HTTP server on a loopback port that records each posted body and answers with the
 * status held in a field. The test builds the Luna network stack through its factories, pointed at
 * that server, together with a SQLite queue, the logger and a publish task. It logs one page view,
 * then publishes once with 500 and once with 200, checking how many events stay queued and what
 * was sent.
 */
package se.dravotra.logger.luna;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.logger.luna.di.ApiFactory;
import se.dravotra.logger.luna.di.ClientFactory;
import se.dravotra.logger.luna.di.GsonFactory;
import se.dravotra.logger.luna.di.InterceptorFactory;
import se.dravotra.logger.luna.di.NetworkModule;
import se.dravotra.logger.luna.di.RetrofitFactory;
import se.dravotra.logger.luna.persistence.DatabaseHelper;
import se.dravotra.logger.luna.persistence.LunaPersistence;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.NetworkInfoProvider;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;

/**
 * Luna events wait in the SQLite queue until LunaApi.postEvent has delivered them.
 */
@RunWith(RobolectricTestRunner.class)
public class LunaQueueTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Logger logger = new CrashlyticsLogger((message, verbose) -> { });
    /**
     * Synchronized because the server handles requests on its own threads while the test reads the
     * list.
     */
    private final List<String> posted = Collections.synchronizedList(new ArrayList<>());
    /**
     * Captured when the test instance is created and restored in stopServer, so a handler
     * installed during a test does not carry over to later ones.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Volatile so the server thread sees the status the test set last.
     */
    private volatile int status;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the test reads the real port back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The body is read in full before answering; a length of -1 sends the response headers
        // with no body.
        server.createContext("/luna/j.gif", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                posted.add(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    /**
     * Returns the number of rows the queue's cursor holds, then closes the persistence.
     */
    private static int queued(LunaPersistence queue) {
        Cursor entries = queue.queryEntries();
        int count = entries.getCount();
        queue.close();
        return count;
    }

    @Test
    public void aQueuedEventStaysWhileTheUploadFailsAndIsRemovedOnceSent() {
        // The base URL ends with a slash, which Retrofit requires of a base URL.
        NetworkModule network = new NetworkModule("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
        LunaApi api = ApiFactory.proxyCreateApi(network, RetrofitFactory.proxyCreateRetrofit(network, GsonFactory.proxyCreateGson(network),
                ClientFactory.proxyCreateHttpClient(network, InterceptorFactory.proxyCreateLoggingInterceptor(network, logger))));
        LunaPersistence queue = new LunaPersistence(new DatabaseHelper(context), logger);
        LunaJsonSerializer serializer = new LunaJsonSerializer();
        LunaLoggerImpl luna = new LunaLoggerImpl(context, api, serializer, queue, new LunaTaskScheduler(logger), logger,
                new DeviceInfo(context, 1, 2), new NetworkInfoProvider(context));
        LunaPublishTask task = new LunaPublishTask(queue, serializer, luna, logger);

        // logPageView stores one event in the queue before any upload has been tried.
        luna.logPageView("/oddset/fotboll");
        status = 500;
        // With 500, publishPending reports one event still pending, the server has received one
        // post, and the row stays in the queue.
        assertEquals(1, task.publishPending());
        assertEquals(1, posted.size());
        assertEquals(1, queued(queue));

        // With 200 the same queued event is posted again, so the server holds two bodies and the
        // queue ends up empty.
        status = 200;
        assertEquals(0, task.publishPending());
        assertEquals(2, posted.size());
        // The second body is a JSON array with one event whose data.dt holds the logged page path.
        JsonArray sent = JsonParser.parseString(posted.get(1)).getAsJsonArray();
        assertEquals(1, sent.size());
        assertEquals("/oddset/fotboll", sent.get(0).getAsJsonObject().getAsJsonObject("data").get("dt").getAsString());
        assertEquals(0, queued(queue));
    }
}
