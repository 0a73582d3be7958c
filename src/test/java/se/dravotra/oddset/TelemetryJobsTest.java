package se.dravotra.oddset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static se.dravotra.oddset.AppStartTest.texts;
import static se.dravotra.oddset.AppStartTest.waitFor;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import se.dravotra.logger.luna.LunaBackgroundService;
import standin.backend.StandInBackend;

/** Job J36 (the Luna queue and its upload, the sport config, the network monitor) and J18 (the balance refresh). */
@RunWith(RobolectricTestRunner.class)
public class TelemetryJobsTest {

    /** A copy of the stand-in's data for this class, so a test can change its draws. */
    private static File data;
    private static String draws;

    @BeforeClass
    public static void copyData() throws IOException {
        data = AppStartTest.copyStandInData("standin-telemetry");
        draws = new String(Files.readAllBytes(new File(data, "draws.json").toPath()), StandardCharsets.UTF_8);
    }

    @AfterClass
    public static void clearData() {
        System.clearProperty(StandInBackend.DATA_PROPERTY);
    }

    @After
    public void freshStandIn() throws IOException {
        StandInBackend.stop();
        Files.write(new File(data, "draws.json").toPath(), draws.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void j36AnUncaughtExceptionIsQueuedAndUploadedByTheScheduledTask() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();

        for (String message : new String[] {"j36 first crash", "j36 second crash"}) {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException(message);
            });
            crashing.start();
            crashing.join();
        }
        // Queued only: nothing is sent before the scheduled task runs.
        assertTrue(StandInBackend.lunaEvents().isEmpty());

        // The task runs when its 30 s period has passed; the system then starts its service.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(LunaBackgroundService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LunaBackgroundService.class, started).create().startCommand(0, 1);

        waitFor(() -> !StandInBackend.lunaEvents().isEmpty());
        // Both queued events go up in one batch.
        String body = StandInBackend.lunaEvents().get(0);
        assertTrue(body, body.contains("j36 first crash") && body.contains("j36 second crash"));
        assertTrue(body, body.contains("Uncaught exception"));
    }

    @Test
    public void j36TheSportConfigFromTheBackendMakesALiveMatchShowItsMinute() throws Exception {
        // Boston - Chicago becomes a live match (status 2) of the live category; only the backend's
        // sport config, not the bundled one, knows status 2 and that it shows the minute.
        JsonObject all = JsonParser.parseString(draws).getAsJsonObject();
        JsonObject boston = all.getAsJsonArray("draws").get(9).getAsJsonObject();
        boston.addProperty("categoryId", 2);
        boston.getAsJsonObject("match").addProperty("statusId", 2);
        boston.getAsJsonObject("match").addProperty("statusTime", "now-10m");
        Files.write(new File(data, "draws.json").toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        Thread.sleep(500);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        for (int i = 0; i < list.getAdapter().getItemCount() && !texts(list).toString().contains("Boston"); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(texts(list).toString(), texts(list).toString().contains("Boston"));
        waitFor(() -> texts(list).stream().anyMatch(t -> t.matches("1[01]'")));
    }

    @Test
    public void j36WhenTheNetworkReturnsTheSocketOfTheBackgroundedAppReconnectsAndResubscribes() throws Exception {
        // The host creates the manifest's providers at the start; Robolectric does so on first use.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("se.dravotra.oddset.lifecycle-process").close();
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.oddset_fragment_list);
        waitFor(() -> texts(list).contains("2,10"));

        // The app goes to the background: the process lifecycle stops and the socket disconnects.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Files.write(new File(data, "draws.json").toPath(), draws.replace("\"2,10\"", "\"2,45\"").getBytes(StandardCharsets.UTF_8));
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list).toString(), texts(list).contains("2,10"));

        // The network comes back: the socket connects again and the draws' subscriptions bring the new odds.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        for (android.net.ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        waitFor(() -> texts(list).contains("2,45"));
    }

    /** A POST to the running stand-in as another device would make it; returns its session cookie. */
    private static String post(String path, String cookie, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInBackend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        String session = null;
        for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
            if (c.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie") && c.getHeaderField(i).startsWith("svssid=")) {
                session = c.getHeaderField(i).split(";")[0];
            }
        }
        c.disconnect();
        return session;
    }

    @Test
    public void j18TheProfileShowsTheBalanceAfterItChangedOnAnotherDevice() throws IOException {
        MainActivity activity = LoginSessionJobsTest.startLoggedIn();
        assertTrue(LoginSessionJobsTest.profileTitle(activity).contains("1 000"));

        // The player stakes 250 kr on Boston - Chicago from another device.
        String session = post("player/1/sessions", null, "{\"userName\":\"spelare@example.se\",\"password\":\"Oddset123\"}");
        post("nassau/v1/oddset/pay", session, "{\"coupons\":[{\"id\":1,\"totalPrice\":250,\"selectedGames\":[{"
                + "\"selectedDraw\":{\"id\":5010},\"selectedEvent\":{\"eventNumber\":1},"
                + "\"selectedOutcome\":{\"outcomeNumber\":1,\"odds\":\"1,70\"}}]}]}");

        // Opening the profile fetches the balance again.
        activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.menu_profile);
        waitFor(() -> LoginSessionJobsTest.profileTitle(activity).contains("750"));
        waitFor(() -> texts(activity.getWindow().getDecorView()).toString().replace('\u00a0', ' ').contains("750 kr"));
    }
    @Test
    public void j18AfterAUserInteractionTheTenMinuteKeepAliveFetchesTheDepositLimitsAgain() throws InterruptedException {
        MainActivity activity = LoginSessionJobsTest.startLoggedIn();
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            // Every login state emit restarts the keep-alive loop, now on the test scheduler.
            activity.getLoginState().setDepositReply(null);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            activity.onUserInteraction();

            clock.advanceTimeBy(9, java.util.concurrent.TimeUnit.MINUTES);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            org.junit.Assert.assertNull(activity.getLoginState().getDepositReply());

            // The tick at 10 minutes fetches the deposit limits from the backend.
            clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.MINUTES);
            waitFor(() -> activity.getLoginState().getDepositReply() != null);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }
}
