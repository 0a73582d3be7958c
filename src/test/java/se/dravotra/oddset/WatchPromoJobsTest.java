/*
 * Robolectric tests drive MainActivity through watching draws, the cross-promotion icons on draw
 * rows, the launcher shortcuts and the tooltips, checking what a user would see on screen. Shared
 * helpers read the odds list: drawRows collects the bound draw rows, drawOf and idsOf turn them
 * into draws and id sets, and withText searches a view tree for a label. The promotion test
 * rebuilds the expected icons from pool.json on disk through promotedDraws and jackpotOf and
 * compares them with each row. Data loads asynchronously, so every test polls with waitFor and
 * idles the main looper before asserting.
 */
package se.dravotra.oddset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.dravotra.oddset.AppStartTest.texts;
import static se.dravotra.oddset.AppStartTest.waitFor;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.app.Dialog;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;
import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.baseapplication.notifications.NotificationData;
import se.dravotra.swagger.model.ErrorPayload;
import se.dravotra.gui.tooltip.TooltipView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetDraw;

/** Jobs J11 (watch a draw and its reminder), J31 (cross-promotions), J34 (shortcuts), J35 (tooltips). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WatchPromoJobsTest {

    /** The draw rows the odds list shows now. */
    static List<BuilderListItemOddsetDraw.ViewHolder> drawRows(RecyclerView list) {
        // Only children attached to the RecyclerView are looked at, so rows scrolled off screen
        // are missing; the tall h2000dp screen set on the class lets more rows be attached at
        // once.
        List<BuilderListItemOddsetDraw.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Holders of other types, and draw holders not yet bound to a data holder, are
            // skipped, so drawOf can read the model of every returned row.
            if (holder instanceof BuilderListItemOddsetDraw.ViewHolder
                    && ((BuilderListItemOddsetDraw.ViewHolder) holder).getDataHolder() != null) {
                rows.add((BuilderListItemOddsetDraw.ViewHolder) holder);
            }
        }
        return rows;
    }

    static ApiOddsetDraw drawOf(BuilderListItemOddsetDraw.ViewHolder row) {
        return row.getDataHolder().getModel().getDraw();
    }

    /**
     * Watches the first two rows, checks one alarm per draw, fires the alarms by hand and follows
     * the posted notification back into the app.
     */
    @Test
    public void watchingTwoDrawsSchedulesRemindersWhoseNotificationOpensTheWatchList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        // At least two bound rows are needed because subList(0, 2) below throws on a shorter list.
        waitFor(() -> drawRows(list).size() >= 2);

        List<ApiOddsetDraw> watched = new ArrayList<>();
        for (BuilderListItemOddsetDraw.ViewHolder row : drawRows(list).subList(0, 2)) {
            row.getWatchIndicator().performClick();
            assertTrue(row.getWatchIndicator().isActivated());
            watched.add(drawOf(row));
        }

        // Robolectric's alarm manager only records alarms and never fires them, which is why the
        // broadcasts are sent by hand further down.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One alarm per watched draw, each five minutes before the draw's registration closes: a
        // draw closing at 20:00 must have an alarm at 19:55, compared in epoch milliseconds.
        assertEquals(2, scheduled.size());
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            times.add(alarm.getTriggerAtMs());
        }
        for (ApiOddsetDraw draw : watched) {
            assertTrue(times.contains(draw.getRegCloseTime().minusMinutes(5).getMillis()));
        }

        // The alarms go off: their broadcasts reach NotificationPublisher, which posts one reminder per draw.
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Each alarm's PendingIntent keeps the intent it wraps; resending it as a broadcast
            // delivers it to the receiver through the main looper, hence the idle that follows.
            activity.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        }
        ShadowLooper.idleMainLooper();
        Set<Integer> remindedIds = new HashSet<>();
        Notification reminder = null;
        // Each notification's content intent carries NotificationData whose payload is the draw
        // id; the ids go into a set compared with the watched ids, so a missing reminder fails the
        // check, and each text must hold its draw's description.
        for (Notification n : shadowOf((NotificationManager) activity.getSystemService(NotificationManager.class))
                .getAllNotifications()) {
            NotificationData data = (NotificationData) shadowOf(n.contentIntent).getSavedIntent()
                    .getSerializableExtra("extra_notification_data");
            remindedIds.add((Integer) data.getPayload());
            String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            assertTrue(text, text.contains(descriptionOf(watched, (Integer) data.getPayload())));
            // The last notification seen is the one the test later taps.
            reminder = n;
        }
        assertEquals(idsOf(watched), remindedIds);

        // Tapping a reminder brings MainActivity to Mina spel's watch list, which shows the watched draws.
        controller.newIntent(shadowOf(reminder.contentIntent).getSavedIntent());
        BottomNavigationView bottomBar = activity.findViewById(R.id.bottom_navigation);
        // After the reminder's intent reaches the running activity through newIntent, the bottom
        // bar must switch to Mina spel.
        waitFor(() -> bottomBar.getSelectedItemId() == R.id.menu_minaspel);
        ViewPager pager = activity.findViewById(R.id.mina_spel_main_fragment_pager);
        // The watch list is expected on the pager's last page, whose title is then checked.
        waitFor(() -> pager.getCurrentItem() == pager.getAdapter().getCount() - 1);
        assertEquals("Bevakningar", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        RecyclerView watchList = activity.findViewById(R.id.watch_fragment_list);
        // Compared as id sets, so the order in which the watch list shows its rows does not
        // matter.
        waitFor(() -> idsOf(drawRows(watchList)).equals(idsOf(watched)));
    }

    /**
     * Finds the description by id; an id that is not among the watched draws throws AssertionError
     * naming it.
     */
    static String descriptionOf(List<ApiOddsetDraw> draws, Integer id) {
        for (ApiOddsetDraw draw : draws) {
            if (draw.getId().equals(id)) {
                return draw.getDescription();
            }
        }
        throw new AssertionError("no draw " + id);
    }

    /**
     * Accepts both ApiOddsetDraw objects and draw row holders; any other element makes the cast
     * throw ClassCastException, and repeated ids collapse into one.
     */
    static Set<Integer> idsOf(List<?> drawsOrRows) {
        Set<Integer> ids = new HashSet<>();
        for (Object o : drawsOrRows) {
            ids.add(o instanceof ApiOddsetDraw ? ((ApiOddsetDraw) o).getId()
                    : drawOf((BuilderListItemOddsetDraw.ViewHolder) o).getId());
        }
        return ids;
    }

    // ---- J31: the pool games' draws (stubs/standin/data/pool.json) that hold a row's match

    /** Products in the order the promotion bar fills its three slots. */
    static final String[] PRODUCTS = {"stryktipset", "europatipset", "topptipsetfamily", "challenge", "powerplay", "bomben"};

    /**
     * The path is relative, so it resolves against the working directory of the test run.
     */
    static JsonObject pool() throws IOException {
        try (Reader in = new FileReader("stubs/standin/data/pool.json")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The open pool draws holding the match, at most three, in the bar's order. */
    static List<JsonObject> promotedDraws(JsonObject pool, int matchId) {
        // For each product in PRODUCTS order, the first open draw (drawStateId 2) holding the
        // match is added and the inner loop breaks, so a product adds at most one draw and the
        // list stops growing at three. With the match in stryktipset, challenge, powerplay and
        // bomben, the first three are kept.
        List<JsonObject> found = new ArrayList<>();
        for (String product : PRODUCTS) {
            for (JsonElement d : pool.getAsJsonObject(product).getAsJsonArray("draws")) {
                JsonObject draw = d.getAsJsonObject();
                // Some products list their matches under drawEvents, the others under events.
                JsonArray events = draw.has("drawEvents") ? draw.getAsJsonArray("drawEvents") : draw.getAsJsonArray("events");
                boolean holds = false;
                for (JsonElement e : events) {
                    // All events are checked with an OR instead of stopping at the first hit; the
                    // result is the same.
                    holds |= e.getAsJsonObject().getAsJsonObject("match").get("matchId").getAsInt() == matchId;
                }
                if (holds && draw.get("drawStateId").getAsInt() == 2 && found.size() < 3) {
                    found.add(draw);
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Returns the jackpotAmount of the first jackpot with that productId, or null when there is
     * none, which makes the test skip its jackpot check.
     */
    static String jackpotOf(JsonObject pool, int productId) {
        for (JsonElement j : pool.getAsJsonObject("jackpots").getAsJsonArray("jackpots")) {
            if (j.getAsJsonObject().get("productId").getAsInt() == productId) {
                return j.getAsJsonObject().get("jackpotAmount").getAsString();
            }
        }
        return null;
    }

    static List<View> promotionIcons(BuilderListItemOddsetDraw.ViewHolder row) {
        ViewGroup bar = row.itemView.findViewById(R.id.list_item_oddset_cross_promotions);
        List<View> icons = new ArrayList<>();
        // bar.isShown() is part of the loop condition, so a hidden bar yields an empty list even
        // when its children are visible.
        for (int i = 0; bar.isShown() && i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).isShown()) {
                icons.add(bar.getChildAt(i));
            }
        }
        return icons;
    }

    /**
     * True only when every bound row shows as many icons as the pool predicts, at least one row
     * expects icons, and more than two rows are bound; waitFor polls this until the list and its
     * promotions have loaded.
     */
    static boolean promotionsShownAsInPool(RecyclerView list, JsonObject pool) {
        List<BuilderListItemOddsetDraw.ViewHolder> rows = drawRows(list);
        boolean any = false;
        for (BuilderListItemOddsetDraw.ViewHolder row : rows) {
            int expected = promotedDraws(pool, drawOf(row).getMatch().getMatchId()).size();
            any |= expected > 0;
            if (promotionIcons(row).size() != expected) {
                return false;
            }
        }
        return any && rows.size() > 2;
    }

    @Test
    public void drawRowsPromoteThePoolGamesHoldingTheirMatchAndTheIconOpensTheJackpotDialog() throws IOException {
        JsonObject pool = pool();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        waitFor(() -> promotionsShownAsInPool(list, pool));

        BuilderListItemOddsetDraw.ViewHolder row = null;
        // Keeps the last bound row that shows two or more icons, so more than one dialog gets
        // checked.
        for (BuilderListItemOddsetDraw.ViewHolder r : drawRows(list)) {
            if (promotionIcons(r).size() > 1) {
                row = r;
            }
        }
        List<JsonObject> promoted = promotedDraws(pool, drawOf(row).getMatch().getMatchId());
        // Icons are clicked in promotedDraws order, so the i-th icon must open the dialog of the
        // i-th expected draw.
        for (int i = 0; i < promoted.size(); i++) {
            JsonObject draw = promoted.get(i);
            promotionIcons(row).get(i).performClick();
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            String shown = texts(dialog.getWindow().getDecorView()).toString();
            // The product name comes from productFamily when present; otherwise productId 7 maps
            // to "Bomben".
            String product = draw.has("productFamily") ? draw.get("productFamily").getAsString()
                    : draw.get("productId").getAsInt() == 7 ? "Bomben" : null;
            assertTrue(shown, shown.contains(product));
            String jackpot = jackpotOf(pool, draw.get("productId").getAsInt());
            if (jackpot != null) {
                // The text from "Jackpot:" up to the next period, reduced to digits, must equal
                // jackpotAmount: "Jackpot: 10 000 000 kr." becomes "10000000".
                String jackpotPart = shown.substring(shown.indexOf("Jackpot:"));
                assertTrue(shown, jackpotPart.substring(0, jackpotPart.indexOf('.')).replaceAll("[^0-9]", "").equals(jackpot));
            }
            // Dismissing and idling before the next icon makes getLatestDialog return the new
            // dialog instead of this one.
            dialog.dismiss();
            ShadowLooper.idleMainLooper();
        }
    }

    // ---- J34: the launcher shortcuts of res/xml/shortcuts.xml

    @Test
    public void theShortcutsOpenMinaSpelTheWatchShortcutOnItsWatchList() throws Exception {
        List<String> shortcutData = new ArrayList<>();
        // Each intent tag's android:data is a string resource reference, resolved to its text; the
        // attribute read yields 0 when it is not a resource reference.
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e == XmlPullParser.START_TAG && xml.getName().equals("intent")) {
                int res = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "data", 0);
                shortcutData.add(RuntimeEnvironment.getApplication().getString(res));
            }
        }
        // Exactly two shortcuts with an intent are expected.
        assertEquals(2, shortcutData.size());

        for (String data : shortcutData) {
            // Each shortcut's data URI is launched as an ACTION_VIEW intent in a fresh
            // MainActivity, the way the launcher would start it.
            Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse(data)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
            BottomNavigationView bottomBar = activity.findViewById(R.id.bottom_navigation);
            waitFor(() -> bottomBar.getSelectedItemId() == R.id.menu_minaspel);
            ViewPager pager = activity.findViewById(R.id.mina_spel_main_fragment_pager);
            waitFor(() -> pager.getAdapter() != null);
            String page = pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
            // The watch shortcut is recognised by its data equalling
            // static_shortcut_bevakningar_id; every other shortcut must land on the pager's first
            // page.
            if (data.equals(activity.getString(R.string.static_shortcut_bevakningar_id))) {
                assertEquals("Bevakningar", page);
                assertTrue(activity.findViewById(R.id.watch_fragment_list).isShown());
            } else {
                assertEquals(pager.getAdapter().getPageTitle(0).toString(), page);
            }
        }
    }

    // ---- J35: tooltips

    @Test
    public void tooltipsShowForAnExperiencedUserAClosedOneMakesWayForTheNextAndTheSettingSwitchesThemOff() {
        // A user who has logged in ten times.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("counter:login", 10).commit();
        // The login counter above is committed synchronously before the activity is built, so the
        // tooltips see an experienced user from the start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        waitFor(() -> drawRows(list).size() > 2);
        // Besides the filter tooltip, the ministat tooltip text must show inside the odds list.
        waitFor(() -> texts(list).contains(activity.getString(R.string.ministat_tooltip)));
        TooltipView filterTooltip = activity.findViewById(R.id.oddset_filter_tooltip);
        assertTrue(filterTooltip.isShown());
        assertEquals(activity.getString(R.string.quick_filter_tooltip), filterTooltip.getText().toString());

        // Tapping shows the long text; closing it leaves the dismiss message.
        filterTooltip.performClick();
        // A tap expands the tooltip to its long text; the close button id comes from the gui
        // module's resources.
        assertTrue(texts(filterTooltip).contains(activity.getString(R.string.quick_filter_tooltip_long)));
        filterTooltip.findViewById(se.dravotra.gui.R.id.list_item_tooltip_close).performClick();
        assertEquals(activity.getString(R.string.tooltip_dismiss_message), filterTooltip.getText().toString());

        // Next time the filter bar shows the next filter tooltip.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity stands for the next visit: the closed quick filter tooltip stays
        // closed and the hot filter tooltip takes its place.
        TooltipView next = again.findViewById(R.id.oddset_filter_tooltip);
        waitFor(next::isShown);
        assertEquals(activity.getString(R.string.hot_filter_tooltip), next.getText().toString());

        // Switched off in the profile's settings (fourth tab), no tooltip shows any more.
        again.loginManager.login("spelare@example.se", "Oddset123", new LoginManager.LoginCallback() {
            @Override public void onLoginSuccess() { }
            @Override public void onLoginError(LoginManager.LoginError error) { throw new AssertionError(error); }
            @Override public void onServerError(ErrorPayload errorPayload) { throw new AssertionError(errorPayload); }
        });
        // The profile is opened only once the login state is both logged in and ready.
        waitFor(() -> again.loginState.isLoggedIn() && again.loginState.isReady());
        again.<BottomNavigationView>findViewById(R.id.bottom_navigation).findViewById(R.id.menu_profile).performClick();
        // Once the profile's title strip exists, the child at index 3 of its first child, the
        // settings tab, is clicked.
        waitFor(() -> again.findViewById(R.id.titleStrip) != null);
        ((ViewGroup) again.<ViewGroup>findViewById(R.id.titleStrip).getChildAt(0)).getChildAt(3).performClick();
        String setting = again.getString(se.dravotra.baseapplication.R.string.my_profile_settings_tooltips_enabled);
        waitFor(() -> withText(again.getWindow().getDecorView(), setting) != null);
        View row = withText(again.getWindow().getDecorView(), setting);
        // Climbs from the setting's label through its parents until an ancestor holds the toggle
        // switch of that settings row.
        while (row.findViewById(se.dravotra.gui.R.id.list_item_settings_toggle_switch) == null) {
            row = (View) row.getParent();
        }
        SwitchCompat toggle = row.findViewById(se.dravotra.gui.R.id.list_item_settings_toggle_switch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(toggle.isChecked());

        // A third activity confirms the setting holds: neither the list's ministat tooltip nor the
        // filter tooltip shows.
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView offList = off.findViewById(R.id.oddset_fragment_list);
        waitFor(() -> drawRows(offList).size() > 2);
        assertFalse(texts(offList).contains(activity.getString(R.string.ministat_tooltip)));
        assertFalse(off.findViewById(R.id.oddset_filter_tooltip).isShown());
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the given text
     * exactly, or null when none matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
