/*
 * Builds a RealityCheckManager on a started AppCompatActivity. It uses a fake ConfirmRcMessagesApi
 * that records each getConfirmedRcMessages call, a cookie jar that stores and returns nothing, and
 * a SocketCore made without a constructor. The test builds reality checks from JSON messages with
 * a Base64 payload, shows them through the manager, and checks which message ids were confirmed.
 * Io work runs inline, so any confirmation is recorded on the calling thread.
 */
package se.dravotra.baseapplication.spelansvar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.Base2Fixture;
import se.dravotra.baseapplication.R;
import se.dravotra.baseapplication.spelansvar.realitycheck.RealityCheckManager;
import se.dravotra.baseapplication.spelansvar.realitycheck.RealityCheckManager.Companion.RealityCheck;
import se.dravotra.swagger.ConfirmRcMessagesApi;
import se.dravotra.swagger.model.GetConfirmRcMessagesReply;

/** A reality check is confirmed to the backend once, when its dialog is shown. */
@RunWith(RobolectricTestRunner.class)
public class RealityCheckManagerTest {
    /**
     * Message ids in the order the fake API received them; the call's first argument is taken as
     * the id.
     */
    private final List<String> confirmed = new ArrayList<>();
    private AppCompatActivity activity;
    private Base2Fixture fixture;
    private RealityCheckManager manager;

    @Before
    public void setUp() throws Exception {
        // Runs any io-scheduled work on the calling thread, so the recorded list is filled
        // synchronously.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // Set before setup, because the activity is created during setup and needs this theme from
        // the start.
        controller.get().setTheme(R.style.AppThemeBase);
        activity = controller.setup().get();
        fixture = new Base2Fixture(activity);
        ConfirmRcMessagesApi api = Base2Fixture.api(ConfirmRcMessagesApi.class, Map.of("getConfirmedRcMessages", args -> {
            confirmed.add((String) args[0]);
            return Observable.just(new GetConfirmRcMessagesReply());
        }));
        // Returns no cookies on every request and discards those it is given.
        CookieJar noCookies = new CookieJar() {
            @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) { }
            @Override public List<Cookie> loadForRequest(HttpUrl url) { return Collections.emptyList(); }
        };
        manager = new RealityCheckManager(fixture.loginState, noCookies, unconnectedSocketCore(), api, new Gson(), fixture.logger);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The socket is only used while logged in with a session cookie, which these tests never are. */
    private static SocketCore unconnectedSocketCore() throws Exception {
        // Unsafe.allocateInstance creates a SocketCore without running any constructor, so every
        // field holds its default value.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        return (SocketCore) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, SocketCore.class);
    }

    private RealityCheck check(String messageId) throws Exception {
        // The payload is a JSON object with id, heading and text.
        String payload = "{\"id\":\"1\",\"heading\":\"Spelkontroll\",\"text\":\"Du har spelat i 60 minuter.\"}";
        JSONObject message = new JSONObject()
                .put("messageId", messageId)
                .put("payload", Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return new RealityCheck(message, new Gson(), fixture.logger);
    }

    @Test
    public void aShownRealityCheckIsConfirmedOnce() throws Exception {
        RealityCheck first = check("m-1");
        manager.showRealityCheck(first, activity);
        // Runs the tasks that showing the check posted to the main looper before the confirmation
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("m-1"), confirmed);

        // The same check delivered again (the stream replays the latest one) is neither shown nor confirmed.
        manager.showRealityCheck(first, activity);
        // While its dialog is open, a new check is dropped without confirming it.
        manager.showRealityCheck(check("m-2"), activity);
        assertEquals(List.of("m-1"), confirmed);
    }
}
