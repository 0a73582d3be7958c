package se.dravotra.oddset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import se.dravotra.baseapplication.BetslipChildActivity;
import se.dravotra.baseapplication.ChildActivity;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;

/** Jobs J2-J5: browse, filter, search and the A-Z list of the open odds draws, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class BrowseJobsTest {

    // ---- the backend's data (stubs/standin/data/draws.json)

    private static List<JsonObject> draws() {
        // The path is relative to the working directory. Read or parse failures become
        // AssertionError so the test fails instead of declaring IOException.
        try (Reader in = new FileReader("stubs/standin/data/draws.json")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("draws")) {
                list.add(e.getAsJsonObject());
            }
            return list;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the ids listed under selections.hot. These ids mark the draws of the hot promotion.
     */
    private static List<Integer> hotIds() {
        try (Reader in = new FileReader("stubs/standin/data/draws.json")) {
            List<Integer> ids = new ArrayList<>();
            JsonObject selections = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("selections");
            selections.getAsJsonArray("hot").forEach(e -> ids.add(e.getAsInt()));
            return ids;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Home team names of the open draws that pass the test, sorted. */
    private static List<String> homeNames(Predicate<JsonObject> test) {
        // A draw without a match contributes its description, and a draw with a match contributes
        // its home participant's name. Sorting makes the result comparable with rows(), which
        // sorts the same way.
        List<String> names = new ArrayList<>();
        for (JsonObject d : draws()) {
            if (d.get("drawStateId").getAsInt() == 2 && test.test(d) && !d.has("match")) {
                names.add(d.get("description").getAsString());
            } else if (d.get("drawStateId").getAsInt() == 2 && test.test(d)) {
                for (JsonElement p : d.getAsJsonObject("match").getAsJsonArray("participants")) {
                    if ("home".equals(p.getAsJsonObject().get("type").getAsString())) {
                        names.add(p.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    /** "home - away" of the open draws with a match, sorted. */
    private static List<String> matches() {
        // Index 0 takes the home participant and any other participant writes index 1. With more
        // than two participants, the last non-home one wins.
        List<String> names = new ArrayList<>();
        for (JsonObject d : draws()) {
            if (d.get("drawStateId").getAsInt() == 2 && d.has("match")) {
                String[] teams = new String[2];
                for (JsonElement p : d.getAsJsonObject("match").getAsJsonArray("participants")) {
                    teams["home".equals(p.getAsJsonObject().get("type").getAsString()) ? 0 : 1] = p.getAsJsonObject().get("name").getAsString();
                }
                names.add(teams[0] + " - " + teams[1]);
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Names of the sports with open draws that pass the test. */
    private static List<String> sportNames(Predicate<JsonObject> test) {
        // Keeps the order of first appearance and skips duplicates; unlike the name lists this one
        // is not sorted.
        List<String> names = new ArrayList<>();
        for (JsonObject d : draws()) {
            String name = d.getAsJsonObject("sport").get("name").getAsString();
            if (d.get("drawStateId").getAsInt() == 2 && test.test(d) && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** Names of the leagues with open draws of a sport. */
    private static List<String> leagueNames(String sport) {
        // Only open draws count, so a league that has only closed draws is left out.
        List<String> names = new ArrayList<>();
        for (JsonObject d : draws()) {
            String name = d.getAsJsonObject("league").get("name").getAsString();
            if (d.get("drawStateId").getAsInt() == 2 && sport.equals(d.getAsJsonObject("sport").get("name").getAsString())
                    && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** Draws whose texts hold every word of the query (as the search service matches them). */
    private static Predicate<JsonObject> mentions(String query) {
        // Lowercases both sides with Locale.ROOT and splits the query on single spaces. Every word
        // must be a substring of the draw's texts, so "Premier League" needs both "premier" and
        // "league" somewhere in the draw.
        return d -> {
            String texts = values(d).toLowerCase(Locale.ROOT);
            return java.util.Arrays.stream(query.toLowerCase(Locale.ROOT).split(" ")).allMatch(texts::contains);
        };
    }

    /**
     * Collects only string values, depth-first, each followed by a newline. Numbers and booleans
     * are skipped, and the newline keeps a word from matching across two adjacent values.
     */
    private static String values(JsonElement e) {
        StringBuilder out = new StringBuilder();
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(m -> out.append(values(m.getValue())));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(i -> out.append(values(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            out.append(e.getAsString()).append('\n');
        }
        return out.toString();
    }

    /**
     * Compares the league name exactly, so case and spacing must match the data.
     */
    private static Predicate<JsonObject> league(String name) {
        return d -> name.equals(d.getAsJsonObject("league").get("name").getAsString());
    }

    // ---- the screens

    /** Home names of the draw rows of a list (not of the hot promotion inside it), sorted. */
    private static List<String> rows(RecyclerView list) {
        // Only children whose view holder is a draw-row holder count, so promotion cards and
        // headers are excluded. Rows scrolled out of layout are not children and are missed.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildViewHolder(row) instanceof BuilderListItemOddsetDraw.ViewHolder) {
                names.add(((TextView) row.findViewById(R.id.list_item_oddset_match_home_name)).getText().toString());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** "home - away" of the draw rows that show an away team, sorted. */
    private static List<String> rowMatches(RecyclerView list) {
        // Rows whose away-name view is hidden are skipped, which keeps draws without a match out
        // of the comparison with matches().
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView away = row.findViewById(R.id.list_item_oddset_match_away_name);
            if (list.getChildViewHolder(row) instanceof BuilderListItemOddsetDraw.ViewHolder && away.isShown()) {
                names.add(((TextView) row.findViewById(R.id.list_item_oddset_match_home_name)).getText() + " - " + away.getText());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Texts of a list outside its draw rows: headers and the hot promotion. */
    private static List<String> notRows(RecyclerView list) {
        // Collects the texts of every non-draw child, headers and hot promotion cards alike.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!(list.getChildViewHolder(row) instanceof BuilderListItemOddsetDraw.ViewHolder)) {
                texts.addAll(AppStartTest.texts(row));
            }
        }
        return texts;
    }

    /** How many draw rows show the live label. */
    private static long liveRows(RecyclerView list) {
        // Counts draw rows whose live label is shown; rows that carry the label but hide it do not
        // count.
        long count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getChildViewHolder(row) instanceof BuilderListItemOddsetDraw.ViewHolder
                    && row.findViewById(R.id.list_item_oddset_match_live).isShown()) {
                count++;
            }
        }
        return count;
    }

    /**
     * On timeout, repeats the comparison with assertEquals so the failure message shows the
     * expected and the shown lists side by side.
     */
    private static void waitForRows(RecyclerView list, List<String> expected) {
        try {
            AppStartTest.waitFor(() -> rows(list).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(list));
        }
    }

    /** Waits until the texts the view shows pass the test. */
    private static void waitForTexts(View view, Predicate<List<String>> test) {
        // Rewraps the timeout with the texts shown at failure, keeping the original error as its
        // cause.
        try {
            AppStartTest.waitFor(() -> test.test(AppStartTest.texts(view)));
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + AppStartTest.texts(view), e);
        }
    }

    /** Clicks the row of a list that shows the text. */
    private static void clickRow(RecyclerView list, String text) {
        // Waits for the row because the list may still be loading. Idling afterwards runs what the
        // click posted to the main looper.
        AppStartTest.waitFor(() -> rowWith(list, text) != null);
        rowWith(list, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first laid-out child with a shown text equal to the query, or null when there is
     * none.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStartTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void clickTab(MainActivity activity, int page) {
        // The strip's first child holds one view per tab. In the tests, page 0 is search and page
        // 2 is the A-Z list.
        ViewGroup strip = (ViewGroup) activity.<ViewGroup>findViewById(R.id.oddset_main_fragment_title_strip).getChildAt(0);
        strip.getChildAt(page).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void browseTheOpenDrawsHotAndRefresh() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);

        // The open draws (search results), the closed one left out, under the hot ones' promotion;
        // live draws and draws with a live draw are marked.
        waitForRows(list, homeNames(d -> true));
        assertEquals(matches(), rowMatches(list));
        List<Integer> hot = hotIds();
        List<String> hotNames = homeNames(d -> hot.contains(d.get("id").getAsInt()));
        List<String> otherNames = homeNames(d -> !hot.contains(d.get("id").getAsInt()));
        // Removes names that also belong to a hot draw, so the check below only rejects names that
        // appear in no hot draw at all.
        otherNames.removeAll(hotNames);
        // (the promotion scrolls sideways: the first ones are shown)
        AppStartTest.waitFor(() -> hotNames.stream().filter(notRows(list)::contains).count() > 1);
        assertTrue(otherNames.stream().noneMatch(notRows(list)::contains));
        // A hot card's match info is drawn above the raised card.
        View card = AppStartTest.findAll(list).stream().filter(v -> v.getId() == R.id.promoBackground && v.isShown()).findFirst().get();
        View info = ((View) card.getParent()).findViewById(R.id.list_item_oddset_match_info_container);
        assertTrue(info.getParent() == card.getParent() && info.getZ() >= card.getZ());
        // The live label counts draws that are live themselves, meaning categoryId 2, or that have
        // a live draw.
        assertEquals(homeNames(d -> d.get("hasLiveDraw").getAsBoolean() || d.get("categoryId").getAsInt() == 2).size(), liveRows(list));

        // "Heta": only the hot selection, under its header; pressed again, all draws.
        activity.findViewById(R.id.oddset_quick_filter_hot).performClick();
        // With the hot filter on, the draw rows must be exactly the hot draws' home names.
        waitForRows(list, hotNames);
        assertTrue(AppStartTest.texts(list).contains(activity.getString(R.string.draws_load_result_hot_list_header)));
        activity.findViewById(R.id.oddset_quick_filter_hot).performClick();
        waitForRows(list, homeNames(d -> true));

        // Pull to refresh loads the list again.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.oddset_fragment_refresh);
        // The refresh runs through the same listener a real pull would call, and the rows must be
        // the full open list again.
        pull(refresh);
        AppStartTest.waitFor(() -> !refresh.isRefreshing());
        assertEquals(homeNames(d -> true), rows(list));
    }

    /** Pull to refresh: the spinner shows, and its animation's end (not run under Robolectric) calls the listener. */
    private static void pull(SwipeRefreshLayout refresh) {
        // setRefreshing(true) only shows the spinner and does not notify anyone. The listener is
        // read from the library's private field mListener and called directly, so this depends on
        // that field's name.
        refresh.setRefreshing(true);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work the refresh listener posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void filterBySportChipAndByLeaguesInTheAdvancedFilter() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        waitForRows(list, homeNames(d -> true));

        // A sport chip (from the app configuration) narrows the list to its league; pressed again, all.
        ViewGroup chips = activity.findViewById(R.id.oddset_quick_filter_sports);
        // The chips come from the app configuration, which loads asynchronously, so the test waits
        // for more than one chip.
        AppStartTest.waitFor(() -> chips.getChildCount() > 1);
        View premierLeague = childWith(chips, "Premier League");
        premierLeague.performClick();
        waitForRows(list, homeNames(league("Premier League")));
        // The pressed chip must show as activated while its filter is applied.
        assertTrue(premierLeague.isActivated());
        premierLeague.performClick();
        waitForRows(list, homeNames(d -> true));

        // The advanced filter opens in a ChildActivity (request 9501), lists sports and leagues.
        activity.findViewById(R.id.oddset_quick_filter_filter).performClick();
        // The filter is started for a result, so its intent is taken from the for-result record;
        // it is needed again later to return the result.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChildActivity.class.getName(), started.getComponent().getClassName());
        ChildActivity filter = Robolectric.buildActivity(ChildActivity.class, started).setup().get();
        RecyclerView sports = filter.findViewById(R.id.oddset_filter_fragment_sports);

        // Live: only the sports with live draws are offered; All: every sport.
        filter.findViewById(R.id.oddset_filter_fragment_live).performClick();
        List<String> liveSports = sportNames(d -> d.get("categoryId").getAsInt() == 2);
        List<String> allSports = sportNames(d -> true);
        assertTrue(allSports.size() > liveSports.size());
        // All live sports must be shown. The number of sport names shown must also equal the
        // number of live sports, so no other sport is listed.
        waitForTexts(sports, t -> t.containsAll(liveSports) && allSports.stream().filter(t::contains).count() == liveSports.size());
        filter.findViewById(R.id.oddset_filter_fragment_all).performClick();
        waitForTexts(sports, t -> t.containsAll(allSports));

        // A later day in the calendar: only the sports with draws from that day on; then today again.
        java.time.LocalDate later = java.time.LocalDate.now(STOCKHOLM).plusDays(2);
        // A sport qualifies when it has at least one draw that closes on the later day or after
        // it.
        List<String> laterSports = sportNames(d -> !closeDay(d).isBefore(later));
        // The data must make this check meaningful: at least one sport remains and at least one
        // drops out.
        assertTrue(laterSports.size() > 0 && laterSports.size() < allSports.size());
        pickDay(filter, later);
        waitForTexts(sports, t -> t.containsAll(laterSports) && allSports.stream().filter(t::contains).count() == laterSports.size());
        pickDay(filter, java.time.LocalDate.now(STOCKHOLM));
        waitForTexts(sports, t -> t.containsAll(allSports));

        // A league of an opened sport, and a whole sport; then close the filter with its check mark.
        rowWith(sports, "Fotboll").findViewById(R.id.filter_sport_expand_button).performClick();
        // The league is only in the list after its sport row has been expanded.
        clickRow(sports, "Allsvenskan");
        rowWith(sports, "Ishockey").findViewById(R.id.filter_sport).performClick();
        ViewGroup toolbar = filter.findViewById(R.id.oddset_filter_fragment_toolbar);
        // Clicks every ImageButton in the toolbar; the check mark is expected among them and
        // finishes the filter.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(filter.isFinishing());
        // Robolectric does not deliver results between activities, so the filter's result code and
        // intent are passed back to the main activity by hand.
        shadowOf(activity).receiveResult(started, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // The filter keeps one league of football plus the whole hockey sport, so the expected
        // rows are their union.
        waitForRows(list, homeNames(league("Allsvenskan").or(d -> "Ishockey".equals(d.getAsJsonObject("sport").get("name").getAsString()))));
        assertTrue(activity.findViewById(R.id.oddset_quick_filter_filter).isActivated());
    }

    private static final java.time.ZoneId STOCKHOLM = java.time.ZoneId.of("Europe/Stockholm");

    /** The day a draw closes ("now+50h" in the data), in the backend's time zone. */
    private static java.time.LocalDate closeDay(JsonObject d) {
        // regCloseTime is either "now", "now" with a signed count and a unit, or a date-time whose
        // first ten characters are the date. For example "now+50h" gives 50 × 3600 = 180000
        // seconds from now, and its date is taken in the Stockholm zone.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("now(?:([+-]\\d+)([smhd]))?").matcher(d.get("regCloseTime").getAsString());
        if (!m.matches()) {
            return java.time.LocalDate.parse(d.get("regCloseTime").getAsString().substring(0, 10));
        }
        // With no offset ("now" alone), group 1 is null and the offset is zero, so the result is
        // today's date in Stockholm.
        long seconds = m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * java.util.Map.of("s", 1L, "m", 60L, "h", 3600L, "d", 86400L).get(m.group(2));
        return java.time.Instant.now().plusSeconds(seconds).atZone(STOCKHOLM).toLocalDate();
    }

    /** Opens the filter's date picker and taps the day in its calendar. */
    private static void pickDay(Activity filter, java.time.LocalDate day) {
        filter.findViewById(R.id.oddset_filter_date_picker).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.PopupWindow popup = shadowOf(filter.getApplication()).getLatestPopupWindow();
        android.widget.CalendarView calendar = popup.getContentView().findViewById(R.id.oddset_filter_date_picker_popup_calendar);
        // Noon of the day in the system zone keeps the same calendar day under any zone offset
        // smaller than twelve hours.
        calendar.setDate(day.atTime(12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        ShadowLooper.idleMainLooper();
        // The calendar pages months sideways, so the page that is in view has to be found before a
        // day can be clicked.
        View month = shownMonth(calendar);
        // Clicks the day through the month view's accessibility provider, passing the day of the
        // month as the virtual view id.
        month.getAccessibilityNodeProvider().performAction(day.getDayOfMonth(), android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null);
        ShadowLooper.idleMainLooper();
    }

    /** The month page of a calendar that is in view (its days are virtual views for accessibility). */
    private static View shownMonth(View view) {
        // A month page is a view with an accessibility node provider. It is in view when its left
        // edge equals its parent's horizontal scroll offset.
        if (view.getAccessibilityNodeProvider() != null && view.getLeft() == ((View) view.getParent()).getScrollX()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View month = shownMonth(((ViewGroup) view).getChildAt(i));
                if (month != null) {
                    return month;
                }
            }
        }
        return null;
    }

    /** The child of the group (a chip, a history entry) that shows the text. */
    private static View childWith(ViewGroup group, String text) {
        // Returns the first child whose shown texts include the query, and fails with the group's
        // texts when none does.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (AppStartTest.texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in " + AppStartTest.texts(group));
    }

    @Test
    public void searchByTextWithHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickTab(activity, 0);
        SearchView search = activity.findViewById(R.id.oddset_search_input);
        RecyclerView results = activity.findViewById(R.id.oddset_search_fragment_list);
        ViewGroup history = activity.findViewById(R.id.oddset_search_fragment_search_history_items);

        // The second argument submits the query, so the search runs and the query enters the
        // history.
        search.setQuery("Allsvenskan", true);
        waitForRows(results, homeNames(mentions("Allsvenskan")));
        search.setQuery("Premier League", true);
        waitForRows(results, homeNames(mentions("Premier League")));

        // Emptied, the field shows the history, newest first; a history entry searches again.
        search.setQuery("", false);
        // Advances the main looper's clock by 500 ms, so work the field posts with a delay runs
        // before the history is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The newest query comes first, so the second search is listed before the first.
        AppStartTest.waitFor(() -> AppStartTest.texts(history).equals(List.of("Premier League", "Allsvenskan")));
        assertEquals(List.of(), rows(results));
        // Tapping a history entry fills the field with it and searches again.
        childWith(history, "Allsvenskan").performClick();
        waitForRows(results, homeNames(mentions("Allsvenskan")));
        assertEquals("Allsvenskan", search.getQuery().toString());
    }

    @Test
    public void anEmptySearchSendsNothingAndKeepsNoHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickTab(activity, 0);
        SearchView search = activity.findViewById(R.id.oddset_search_input);
        RecyclerView results = activity.findViewById(R.id.oddset_search_fragment_list);
        ViewGroup history = activity.findViewById(R.id.oddset_search_fragment_search_history_items);

        search.setQuery("Arsenal", true);
        waitForRows(results, homeNames(mentions("Arsenal")));
        // Submitting an empty query must send nothing and must not add an empty entry to the
        // history.
        search.setQuery("", true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AppStartTest.waitFor(() -> rows(results).isEmpty());
        assertEquals(List.of("Arsenal"), AppStartTest.texts(history));
        // No miss message is shown here, because the previous search had hits.
        assertFalse(activity.findViewById(R.id.oddset_search_fragment_search_miss).isShown());

        // After a search without hits, an empty one shows "Inga träffar" above the history, clear of it.
        View miss = activity.findViewById(R.id.oddset_search_fragment_search_miss);
        search.setQuery("xyzzy", true);
        AppStartTest.waitFor(miss::isShown);
        search.setQuery("", true);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The miss message must end at or above the top of the history, so the two do not overlap.
        assertTrue(miss.isShown() && miss.getBottom() <= activity.findViewById(R.id.oddset_search_fragment_search_history).getTop());
    }

    @Test
    public void aToZListFromSportToLeagueToItsDraws() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 of the title strip holds the A-Z list of sports.
        clickTab(activity, 2);
        RecyclerView sports = activity.findViewById(R.id.oddset_az_list_fragment_recyclerview);
        waitForTexts(sports, t -> t.containsAll(List.of("Fotboll", "Ishockey")));

        clickRow(sports, "Fotboll");
        Intent sportIntent = shadowOf(activity).getNextStartedActivity();
        // Choosing a sport opens its leagues in a BetslipChildActivity.
        assertEquals(BetslipChildActivity.class.getName(), sportIntent.getComponent().getClassName());
        Activity leaguesScreen = Robolectric.buildActivity(BetslipChildActivity.class, sportIntent).setup().get();
        RecyclerView leagues = leaguesScreen.findViewById(R.id.oddset_az_list_fragment_recyclerview);
        List<String> football = leagueNames("Fotboll");
        assertTrue(football.size() > 1);
        // Each league only needs a shown text that starts with its name, since a row's text may
        // carry more after the name. No hockey league may appear in football's list.
        waitForTexts(leagues, t -> football.stream().allMatch(l -> t.stream().anyMatch(x -> x.startsWith(l)))
                && leagueNames("Ishockey").stream().noneMatch(t::contains));

        clickRow(leagues, "Allsvenskan");
        Intent leagueIntent = shadowOf(leaguesScreen).getNextStartedActivity();
        // The draws screen is also a BetslipChildActivity, built from the intent the leagues
        // screen recorded.
        Activity drawsScreen = Robolectric.buildActivity(BetslipChildActivity.class, leagueIntent).setup().get();
        RecyclerView draws = drawsScreen.findViewById(R.id.oddset_league_fragment_list);
        // The league's draw rows must be exactly the open draws of that league in the data.
        waitForRows(draws, homeNames(league("Allsvenskan")));
    }
}
