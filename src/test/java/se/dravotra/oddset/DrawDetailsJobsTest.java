/*
 * Robolectric tests that start MainActivity on a tall screen, wait for the odds list to show draw
 * rows, and check the mini statistics and the detail page of a draw against the JSON files the
 * backend serves. Expected values are never written into the tests; they are read from the data
 * directory through data, at and draw, so the tests follow whatever those files hold. start waits
 * for two known rows. openDetails clicks a row, takes the recorded intent and builds
 * BetslipChildActivity from it, and the tab helpers then work on that activity. waitFor, texts and
 * findAll come from AppStartTest.
 */
package se.dravotra.oddset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.dravotra.oddset.AppStartTest.findAll;
import static se.dravotra.oddset.AppStartTest.texts;
import static se.dravotra.oddset.AppStartTest.waitFor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import java.time.Duration;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import java.util.concurrent.TimeUnit;
import se.dravotra.baseapplication.webview.AppWebView;
import se.dravotra.gui.kicker.Kicker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import se.dravotra.baseapplication.BetslipChildActivity;

/** Jobs J6-J10: a draw's mini statistics, its detail page, match facts, live tracker and kicker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DrawDetailsJobsTest {

    static JsonObject data(String file) {
        try (FileReader in = new FileReader(System.getProperty("standin.data", "stubs/standin/data") + "/" + file + ".json")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks dot-separated keys, e.g. "leagues.7.leaguetable" yields
     * o["leagues"]["7"]["leaguetable"]. Gson returns null for an absent key, so a wrong path ends
     * in a NullPointerException at the next step, or in a null result if the last key is missing.
     */
    static JsonObject at(JsonObject o, String path) {
        for (String key : path.split("\\.")) {
            o = o.getAsJsonObject(key);
        }
        return o;
    }

    /**
     * Linear search that parses draws.json again on every call. The first draw with the id wins,
     * and no match fails the test.
     */
    static JsonObject draw(int id) {
        for (JsonElement d : data("draws").getAsJsonArray("draws")) {
            if (d.getAsJsonObject().get("id").getAsInt() == id) {
                return d.getAsJsonObject();
            }
        }
        throw new AssertionError("no draw " + id);
    }

    /** The row of the list (not of a nested list) that shows the draw of this home team. */
    static View rowOf(RecyclerView list, String home) {
        // Only rows attached to the RecyclerView are visited, so a row scrolled out of view is not
        // found. findViewById searches the whole subtree, so a row that holds a horizontalScroller
        // anywhere inside it is skipped even when a nested item shows the same home name.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.list_item_oddset_match_home_name);
            if (name != null && home.equals(name.getText().toString()) && row.findViewById(R.id.horizontalScroller) == null) {
                return row;
            }
        }
        return null;
    }

    static ActivityController<MainActivity> start() {
        // setup() takes the activity through create, start, resume and visible before the list is
        // read.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.oddset_fragment_list);
        // Both the first row and a later one must exist before a test goes on, which shows the
        // list has been filled from the backend.
        waitFor(() -> rowOf(list, "Arsenal") != null && rowOf(list, "Malmö FF") != null);
        return main;
    }

    static BetslipChildActivity openDetails(MainActivity activity, String home) {
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        // Rows further down are scrolled into view.
        waitFor(() -> {
            // Each poll that misses the row scrolls another 300 px and then checks again, so the
            // search moves down the list until the row is attached.
            if (rowOf(list, home) == null) {
                list.scrollBy(0, 300);
            }
            return rowOf(list, home) != null;
        });
        rowOf(list, home).performClick();
        // Under Robolectric the click only records the intent. getNextStartedActivity consumes it,
        // and the detail activity is then built by hand from that same intent so it gets the
        // draw's extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BetslipChildActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BetslipChildActivity.class, started).setup().get();
    }

    static List<String> tabTitles(BetslipChildActivity details) {
        return texts(details.findViewById(R.id.oddset_details_fragment_title_strip));
    }

    /** V, O or F for each of a team's last matches, from the backend's data. */
    static List<String> form(int team) {
        List<String> form = new ArrayList<>();
        for (JsonElement e : at(data("sport"), "teams." + team + ".lastmatches").getAsJsonArray("result")) {
            JsonObject match = e.getAsJsonObject().getAsJsonObject("match");
            JsonObject result = match.getAsJsonArray("result").get(0).getAsJsonObject();
            int own = result.get(match.getAsJsonObject("homeTeam").get("id").getAsInt() == team ? "home" : "away").getAsInt();
            int other = result.get(match.getAsJsonObject("homeTeam").get("id").getAsInt() == team ? "away" : "home").getAsInt();
            form.add(own > other ? "V" : own == other ? "O" : "F");
        }
        return form;
    }

    @Test
    public void miniStatisticsOpenUnderADrawRow() {
        MainActivity activity = start().get();
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        // Only the ministat toggle of Arsenal's row is clicked; the statistics then show inside
        // the list itself.
        rowOf(list, "Arsenal").findViewById(R.id.list_item_oddset_match_ministat_toggle).performClick();

        JsonObject mutuals = at(data("sport"), "matches.9001.ministatistics.statistics.mutuals");
        // Home wins, draws and away wins in that order, as strings, because they are matched
        // against shown texts.
        List<String> counts = List.of(mutuals.get("homeWins").getAsString(), mutuals.get("draws").getAsString(),
                mutuals.get("awayWins").getAsString());
        // Team 101's form followed by team 102's, so both must appear as one unbroken run in this
        // order.
        List<String> forms = new ArrayList<>(form(101));
        forms.addAll(form(102));
        // indexOfSubList needs the values to be adjacent and in order, not just present somewhere
        // in the list.
        waitFor(() -> Collections.indexOfSubList(texts(list), counts) >= 0);
        assertTrue(Collections.indexOfSubList(texts(list), forms) >= 0);
    }

    @Test
    public void aDrawsDetailPageShowsItsOpenEvents() {
        BetslipChildActivity details = openDetails(start().get(), "Arsenal");
        List<String> events = new ArrayList<>();
        for (JsonElement e : draw(5001).getAsJsonArray("events")) {
            events.add(e.getAsJsonObject().get("description").getAsString());
        }
        View pager = details.findViewById(R.id.oddset_details_fragment_pager);
        List<String> odds = new ArrayList<>();
        // Odds of the first outcome of the draw's first event only.
        for (JsonElement i : draw(5001).getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonArray("outcomes")
                .get(0).getAsJsonObject().getAsJsonArray("items")) {
            odds.add(i.getAsJsonObject().get("odds").getAsString());
        }
        waitFor(() -> texts(pager).containsAll(events) && texts(pager).containsAll(odds));
        assertEquals("Odds", tabTitles(details).get(0));
        // containsAll is true for an empty list, so the sizes are checked to keep the earlier wait
        // from passing on empty data.
        assertTrue(events.size() > 1 && odds.size() > 1);
        // In the default light scheme too, the event's name is light on the dark grey page.
        TextView event = (TextView) findAll(pager).stream()
                .filter(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(events.get(0))).findFirst().get();
        // Color.luminance above 0.5 means the text color is on the light half of the scale.
        assertTrue(Color.luminance(event.getCurrentTextColor()) > 0.5f);
    }

    static void clickTab(BetslipChildActivity details, String tab) {
        // Searches every descendant of the title strip and clicks the first TextView with exactly
        // this text. No match fails the test.
        for (View v : findAll(details.findViewById(R.id.oddset_details_fragment_title_strip))) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(tab)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void matchFactsTabsShowTheMatch() {
        BetslipChildActivity details = openDetails(start().get(), "Arsenal");
        View pager = details.findViewById(R.id.oddset_details_fragment_pager);
        JsonObject sport = data("sport");

        clickTab(details, "Matchinfo");
        // The Matchinfo tab must show the arena of match 9001.
        String arena = at(sport, "matches.9001.events.events").get("arena").getAsString();
        waitFor(() -> texts(pager).contains(arena));

        clickTab(details, "Statistik");
        JsonObject stat = at(sport, "matches.9001.statistics.statistics").getAsJsonArray("matchStatistics").get(0).getAsJsonObject();
        // The first match statistic as name, home% and away%, which must be shown next to each
        // other in this order.
        List<String> possession = List.of(stat.get("name").getAsString(), stat.get("home").getAsString() + "%", stat.get("away").getAsString() + "%");
        waitFor(() -> Collections.indexOfSubList(texts(pager), possession) >= 0);

        clickTab(details, "Laguppställning");
        List<String> players = new ArrayList<>();
        for (String team : new String[] {"101", "102"}) {
            for (JsonElement pos : at(sport, "teams." + team + ".roster.teamRoster").getAsJsonArray("positions")) {
                for (JsonElement pl : pos.getAsJsonObject().getAsJsonArray("players")) {
                    // Each player is expected as "<shirt number>. <name>", from every position of
                    // both rosters.
                    players.add(pl.getAsJsonObject().get("shirtNumber").getAsString() + ". " + pl.getAsJsonObject().get("playerName").getAsString());
                }
            }
        }
        waitFor(() -> texts(pager).containsAll(players));

        clickTab(details, "Tabell");
        List<String> teams = new ArrayList<>();
        // Team names from the rows of the first league table of league 7 only.
        for (JsonElement row : at(sport, "leagues.7.leaguetable").getAsJsonArray("leagueTable").get(0).getAsJsonObject().getAsJsonArray("tableRows")) {
            teams.add(row.getAsJsonObject().getAsJsonObject("teamInfo").get("name").getAsString());
        }
        waitFor(() -> texts(pager).containsAll(teams));
        // Each team's figures lie on its row, right of its name.
        View name = findAll(pager).stream()
                .filter(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(teams.get(0))).findFirst().get();
        // The c1 column is looked up in the name's own parent, so it must sit in the same row
        // view. Its left edge at or past the name's right edge, and its top above the name's
        // bottom, place it on that row to the right of the name.
        View played = ((View) name.getParent()).findViewById(R.id.list_item_table_row_c1);
        assertTrue(played.getLeft() >= name.getRight() && played.getTop() < name.getBottom());

        clickTab(details, "Nyheter");
        List<String> news = new ArrayList<>();
        for (JsonElement n : data("content").getAsJsonArray("basicfilter")) {
            // Only articles whose domainCategory names event 9001 are expected on the Nyheter tab.
            if ("svs-domain-sport-events/9001".equals(n.getAsJsonObject().get("domainCategory").getAsString())) {
                news.add(n.getAsJsonObject().get("title").getAsString());
            }
        }
        waitFor(() -> texts(pager).containsAll(news));
        assertTrue(news.size() > 1 && teams.size() > 1 && players.size() > 1);
    }

    /** Issue 9: football and hockey get the five match tabs after the odds; a finished basket match none. */
    @Test
    public void detailTabsDependOnTheSport() {
        ActivityController<MainActivity> main = start();
        // The expected titles in order: Odds followed by the five match tabs.
        List<String> matchTabs = List.of("Odds", "Matchinfo", "Statistik", "Laguppställning", "Tabell", "Nyheter");
        for (String home : new String[] {"Arsenal", "Frölunda", "Boston"}) {
            BetslipChildActivity details = openDetails(main.get(), home);
            // The Boston draw must show no tab titles at all, not even Odds.
            assertEquals(home.equals("Boston") ? List.of() : matchTabs, tabTitles(details));
            // The list activity is paused and resumed before the next row is clicked.
            main.pause().resume();
        }
    }

    @Test
    public void liveMatchTrackerTab() {
        BetslipChildActivity details = openDetails(start().get(), "Arsenal");
        // The tracker section is found by its "lmt" tag among the tab sections and must become
        // shown before its web view is inspected.
        View section = details.findViewById(R.id.tabSections).findViewWithTag("lmt");
        waitFor(() -> section.isShown());
        AppWebView web = (AppWebView) findAll(section).stream().filter(v -> v instanceof AppWebView).findFirst().get();
        // The HTML loaded with a base URL must define the addOrUpdateWidget function that the next
        // load calls.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("function addOrUpdateWidget"));
        // The page has loaded: the web view reports it to its client.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/lmt/preview.html");
        // The value under key "2" of the match's externalIds is the argument the page is expected
        // to receive.
        String radarId = at(data("sport"), "matches.9001.matchlist.match.externalIds").get("2").getAsString();
        // The id is passed as a bare JavaScript argument, without quotes.
        assertEquals("javascript:addOrUpdateWidget(" + radarId + ")", shadowOf(web).getLastLoadedUrl());
        // It shows the widget a second later.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(web.isShown());
    }

    @Test
    public void kickerWhenADrawHasNoMatchInfo() {
        BetslipChildActivity details = openDetails(start().get(), "Boston");
        View kick = details.findViewById(R.id.oddset_details_fragment_no_info_kick);
        waitFor(() -> kick.isShown());
        kick.performClick();
        View container = details.findViewById(R.id.oddset_details_fragment_kicker_container);
        assertTrue(container.getVisibility() == View.VISIBLE);
        Kicker kicker = (Kicker) ((ViewGroup) container).getChildAt(0);
        waitFor(() -> kicker.getWidth() > 0);
        // The ball rests on the ground at the left; tap it, then let it fall back.
        float ball = Math.max(kicker.getWidth(), kicker.getHeight()) / 5f;
        // An ARGB_8888 bitmap of the view's size backs the canvas, so draw can run without a
        // screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(kicker.getWidth(), kicker.getHeight(), Bitmap.Config.ARGB_8888));
        // One draw happens before the touch, at the current clock.
        kicker.draw(canvas);
        kicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ball / 2, kicker.getHeight() - ball, 0));
        // The score is 1 directly after the tap, before any further frame.
        assertEquals(1, kicker.getScore());
        // 200 frames of 16 ms advance the system clock by 3.2 s in all, with a draw after each
        // step.
        for (int i = 0; i < 200; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            kicker.draw(canvas);
        }
        // After the frames, the score must also be stored as "score" in the "kicker" preferences.
        assertEquals(1, details.getSharedPreferences("kicker", Context.MODE_PRIVATE).getInt("score", 0));
    }
}
