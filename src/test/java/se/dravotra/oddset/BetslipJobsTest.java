package se.dravotra.oddset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.dravotra.oddset.AppStartTest.texts;
import static se.dravotra.oddset.AppStartTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.swagger.model.ErrorPayload;

/** Jobs J12, J13, J14, J23, J24: the betslip, paying, quick deposit and the wager lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BetslipJobsTest {

    /**
     * Builds and sets up a new activity, then runs the same readiness waits as the overload. The
     * restart test calls the overload directly because it needs to keep the controller.
     */
    private static MainActivity start() {
        return start(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Returns only after two things are true: the list texts include the first row the tests tap,
     * and the compact badge has text. If either never happens, waitFor fails the test with "timed
     * out".
     */
    private static MainActivity start(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        activity.onBackPressed(); // leaves the login sheet
        RecyclerView list = activity.findViewById(R.id.oddset_fragment_list);
        waitFor(() -> texts(list).toString().contains("Arsenal"));
        TextView badge = activity.findViewById(R.id.betslip_compact_section_left_badge);
        waitFor(() -> badge.getText().length() > 0); // the engine has loaded its script
        return activity;
    }

    /** The list row (with bet buttons) whose home team is the given name. */
    static View row(View root, String home) {
        // The match is an exact, whole-text comparison on a home-name view. The cast to TextView
        // happens only after the id has matched.
        if (root.getId() == R.id.list_item_oddset_match_home_name && home.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Searches depth-first in child order, so the first row in layout order with that home
        // name wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), home);
                if (found != null) {
                    // Climbs from the name label through its parents to the nearest ancestor that
                    // holds the first bet button. This hands the caller the whole row, so any of
                    // its buttons can be found from it.
                    while (found.findViewById(R.id.list_item_oddset_match_bet_button_1) == null) {
                        found = (View) found.getParent();
                    }
                    return found;
                }
            }
        }
        // Returns null when no home-name view shows that text; tap() then throws
        // NullPointerException on the result.
        return null;
    }

    /**
     * Gives the compact betslip's texts as a List.toString string. For example "[2, Kombination,
     * ...]" means the count 2 is shown first, so callers check the count with startsWith.
     */
    private static String compact(MainActivity activity) {
        return texts(activity.findViewById(R.id.betslip_compact_root)).toString();
    }

    /**
     * Clicks the button with the given id inside the row of that home team. The button's id picks
     * the outcome, for example bet button 1 or 3.
     */
    private static void tap(MainActivity activity, String home, int button) {
        row(activity.findViewById(R.id.oddset_fragment_list), home).findViewById(button).performClick();
    }

    /** J12: taps on list buttons and a draw's row add outcomes to the compact betslip, a long press quick-adds one, the betslip survives a restart. */
    @Test
    public void tappedOutcomesFillTheCompactBetslipAndSurviveARestart() {
        // The controller is kept so that the activity can later be paused, stopped and destroyed
        // as in a process end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = start(controller);
        tap(activity, "Arsenal", R.id.list_item_oddset_match_bet_button_1);
        tap(activity, "Malmö FF", R.id.list_item_oddset_match_bet_button_3);
        // Two tapped outcomes make a combination of two. Its shown odds are the product of both,
        // 2,10 × 3,90 = 8,19.
        waitFor(() -> compact(activity).startsWith("[2, Kombination"));
        assertTrue(compact(activity), compact(activity).contains("8,19")); // 2,10 x 3,90

        // a long press on another outcome opens the betslip with that outcome alone
        row(activity.findViewById(R.id.oddset_fragment_list), "Frölunda").findViewById(R.id.list_item_oddset_match_bet_button_1).performLongClick();
        // The full betslip view is looked up once here; the texts read from it later reflect
        // whatever it shows at that time.
        View full = activity.findViewById(R.id.bottom_bar_beslip_full);
        waitFor(() -> texts(full).contains("Frölunda") && !texts(full).contains("Arsenal"));
        activity.onBackPressed(); // closing it brings back the betslip of two
        waitFor(() -> texts(full).contains("Arsenal") && !texts(full).contains("Frölunda"));

        // a row of a draw's page adds its outcome too
        View liverpool = find(activity.findViewById(R.id.oddset_fragment_list), "Liverpool");
        // Climbs to the direct child of the RecyclerView, the list item whose click opens the
        // draw's page.
        while (!(liverpool.getParent() instanceof RecyclerView)) {
            liverpool = (View) liverpool.getParent();
        }
        liverpool.performClick();
        // The click only records the intent under Robolectric; launch() builds that activity so
        // the test can use it.
        Activity draw = launch(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> find(draw.getWindow().getDecorView(), "Över 2,5") != null);
        View over = find(draw.getWindow().getDecorView(), "Över 2,5");
        // Climbs from the label to the first ancestor with a click listener, which is the outcome
        // row that reacts to the tap.
        while (!over.hasOnClickListeners()) {
            over = (View) over.getParent();
        }
        over.performClick();
        // The count is read from the draw screen's own compact betslip. It rising to 3 shows that
        // the outcome joined the same betslip as the two tapped in the list.
        waitFor(() -> texts(draw.findViewById(R.id.betslip_compact_root)).toString().startsWith("[3, Kombination"));
        draw.finish();

        // the app's process ends and starts again: a new application with a new engine, the same preferences
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(activity).getAll().toString().contains("5002"));
        // Destroying the activity and calling onCreate again on the same application object stands
        // in for a new process. The preferences carry over because they are not cleared.
        controller.pause().stop().destroy();
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity restarted = start(Robolectric.buildActivity(MainActivity.class).setup());
        // The restarted app must rebuild all three outcomes from the stored preferences: 2,10 ×
        // 3,90 × 1,85 = 15,1515, shown as 15,15.
        waitFor(() -> compact(restarted).startsWith("[3, Kombination"));
        assertTrue(compact(restarted), compact(restarted).contains("15,15")); // 2,10 x 3,90 x 1,85
    }

    /** Logs the stand-in's player in with user name and password, as LoginFragment calls LoginManager. */
    private static void login(MainActivity activity) {
        // Uses a one-element array because the anonymous callback can only write through an
        // effectively final reference.
        boolean[] done = {false};
        activity.loginManager.login("spelare@example.se", "Oddset123", new LoginManager.LoginCallback() {
            public void onLoginSuccess() {
                done[0] = true;
            }

            // Either error callback throws an AssertionError that carries the login error or the
            // server payload.
            public void onLoginError(LoginManager.LoginError error) {
                throw new AssertionError(error);
            }

            public void onServerError(ErrorPayload payload) {
                throw new AssertionError(payload);
            }
        });
        // Blocks until onLoginSuccess has run, driving the main looper meanwhile.
        waitFor(() -> done[0]);
    }

    /** The texts a view shows, with no-break spaces as plain ones. */
    static String shown(View view) {
        // Amounts may be shown with a no-break space between number and unit. Replacing it lets
        // assertions write "60 kr" with a plain space.
        return texts(view).toString().replace('\u00a0', ' ');
    }

    private static String full(MainActivity activity) {
        return shown(activity.findViewById(R.id.bottom_bar_beslip_full));
    }

    /**
     * Returns the empty string while no view with this id is in the layout, so waitFor can poll it
     * without a NullPointerException.
     */
    private static String badge(MainActivity activity) {
        TextView badge = activity.findViewById(R.id.badgeText);
        return badge == null ? "" : badge.getText().toString();
    }

    private static int balance(MainActivity activity) {
        String text = activity.<TextView>findViewById(R.id.expanded_betslip_fragment_footer_user_balance).getText().toString();
        // Keeps only digits and commas, then takes the part before the first comma. For example "1
        // 234,50 kr" becomes "1234,50", which gives 1234 whole kronor. A text with no digits makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(text.replaceAll("[^0-9,]", "").split(",")[0]);
    }

    /** Taps outcomes in the list, opens the betslip and waits until it shows them all. */
    private static void openBetslipWith(MainActivity activity, String... homes) {
        // Each team's first bet button is tapped, so every call adds that row's first outcome.
        for (String home : homes) {
            tap(activity, home, R.id.list_item_oddset_match_bet_button_1);
        }
        // The count must equal the number of teams given, so four teams wait for "[4,".
        waitFor(() -> compact(activity).startsWith("[" + homes.length + ","));
        ((ViewGroup) activity.findViewById(R.id.betslip_compact_root)).performClick();
        // The full betslip counts as open once its pay text "Betala" is shown.
        waitFor(() -> full(activity).contains("Betala"));
    }

    /** The dialog the app shows under the given name, once it is showing. */
    static Dialog dialog(MainActivity activity, String name) {
        // Returns null unless the fragment with this tag is a DialogFragment whose dialog is
        // currently showing. This lets waitFor poll until the dialog appears.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(name);
        Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
        return d != null && d.isShowing() ? d : null;
    }

    /** J13: system with a size, a stake, an item removed, then combination, paid: the backend stores it. */
    @Test
    public void anEditedBetslipIsPaidAndCounted() {
        // A logged-in player is needed so that paying goes straight to confirmation instead of
        // opening the login.
        MainActivity activity = start();
        login(activity);
        waitFor(() -> !badge(activity).isEmpty());
        // Stores the wager count before paying; it should rise by one after the bet is placed.
        int wagers = Integer.parseInt(badge(activity));
        openBetslipWith(activity, "Arsenal", "Malmö FF", "Frölunda", "Liverpool");
        View slip = activity.findViewById(R.id.bottom_bar_beslip_full);
        // The starting balance is read from the betslip footer before any change is made.
        int before = balance(activity);

        // In system mode the stake is paid per row of the chosen system. The amounts below follow
        // from the number of combinations.
        slip.findViewById(R.id.list_item_betslip_mode_system).performClick();
        waitFor(() -> full(activity).contains("Dubbel - 3-6 Matcher"));
        clickText(slip, "10 kr");
        // A stake of 10 kr on every double of 4 outcomes: C(4,2) = 6 rows, so 6 × 10 = 60 kr.
        waitFor(() -> full(activity).contains("Betala 60 kr")); // 6 doubles of 4
        activity.<Spinner>findViewById(R.id.list_item_betslip_oddset_system_type_selector_title).setSelection(1);
        // The second spinner entry switches to triples: C(4,3) = 4 rows, so 4 × 10 = 40 kr.
        waitFor(() -> full(activity).contains("Betala 40 kr")); // 4 triples of 4

        View liverpool = find(slip, "Liverpool");
        // Climbs from the team label up to the betslip item that holds its delete button.
        while (liverpool.findViewById(R.id.list_item_betslip_oddset_delete) == null) {
            liverpool = (View) liverpool.getParent();
        }
        liverpool.findViewById(R.id.list_item_betslip_oddset_delete).performClick();
        waitFor(() -> !full(activity).contains("Liverpool"));
        slip.findViewById(R.id.list_item_betslip_mode_combo).performClick();
        // After one of the four outcomes is removed, a combination of the remaining three is a
        // single row, so it costs 10 kr.
        waitFor(() -> full(activity).contains("Betala 10 kr"));

        slip.findViewById(R.id.expanded_betslip_fragment_footer_pay_button).performClick();
        waitFor(() -> dialog(activity, "dialog_place_bet") != null);
        // Confirming in the place-bet dialog sends the bet. The three waits below check its
        // effects on the backend's balance, the wager count and the emptied betslip.
        dialog(activity, "dialog_place_bet").findViewById(R.id.genericSvsAcceptButton).performClick();
        waitFor(() -> balance(activity) == before - 10);
        waitFor(() -> badge(activity).equals(String.valueOf(wagers + 1)));
        waitFor(() -> compact(activity).startsWith("[0,"));
    }

    /** J13 logged out: pay opens the login, and once logged in the payment asks to be confirmed. */
    @Test
    public void payingLoggedOutAsksToConfirmOnceLoggedIn() {
        // Stays logged out, so pressing pay cannot place the bet yet.
        MainActivity activity = start();
        openBetslipWith(activity, "Arsenal");
        clickText(activity.findViewById(R.id.bottom_bar_beslip_full), "10 kr");
        waitFor(() -> full(activity).contains("Betala 10 kr"));
        activity.findViewById(R.id.expanded_betslip_fragment_footer_pay_button).performClick();
        // Logs in after the pay press. The confirm dialog must then appear without pressing pay
        // again.
        login(activity);
        waitFor(() -> dialog(activity, "dialog_place_bet") != null);
    }

    /** The stake field checks its input: below the minimum it warns. */
    @Test
    public void aStakeBelowTheMinimumIsFlagged() {
        MainActivity activity = start();
        openBetslipWith(activity, "Arsenal", "Malmö FF");
        EditText stake = activity.findViewById(R.id.list_item_betslip_oddset_bet_amount_input);
        View warning = activity.findViewById(R.id.list_item_betslip_oddset_bet_amount_warning);
        stake.requestFocus();
        stake.setText("1");
        // The stake is committed through the keyboard's done action, after focusing the field and
        // setting its text.
        stake.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(warning::isShown);
        // A stake of 1 kr is below the 10 kr minimum named in the warning.
        assertTrue(full(activity), full(activity).contains("Insatsen måste vara mellan 10 och 500 kr"));
        stake.requestFocus();
        stake.setText("20");
        stake.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> !warning.isShown());
        assertTrue(full(activity), full(activity).contains("Möjlig vinst: 79,80 kr")); // 20 x 2,10 x 1,90
    }

    /** Pays the betslip of the given outcomes with a stake of 10 kr. */
    private static void pay(MainActivity activity, String... homes) {
        // Expects a logged-in player; it confirms the place-bet dialog directly and waits until
        // the betslip is empty again.
        openBetslipWith(activity, homes);
        clickText(activity.findViewById(R.id.bottom_bar_beslip_full), "10 kr");
        waitFor(() -> full(activity).contains("Betala 10 kr"));
        activity.findViewById(R.id.expanded_betslip_fragment_footer_pay_button).performClick();
        waitFor(() -> dialog(activity, "dialog_place_bet") != null);
        dialog(activity, "dialog_place_bet").findViewById(R.id.genericSvsAcceptButton).performClick();
        waitFor(() -> compact(activity).startsWith("[0,"));
    }

    /** Clicks the list row (a child of the list) that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        // Fails with the list's shown texts when nothing matches, so a failed lookup shows what
        // was actually there.
        View v = find(list, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(list));
        // Climbs to the view whose parent is the list itself, the item that carries the list's
        // click handling.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void openMinaSpel(MainActivity activity) {
        // Setting the selected item runs the navigation listener just as a tap on that tab would.
        activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.menu_minaspel);
    }

    /** J23: the paid wager is listed among the active ones, its details show its events, and an event opens its draw. */
    @Test
    public void anActiveWagerOpensItsDetailsAndItsDraw() {
        MainActivity activity = start();
        login(activity);
        pay(activity, "Skellefteå", "Liverpool");
        openMinaSpel(activity);
        // The paid wager is listed by its first event's "home - away" text.
        waitFor(() -> texts(activity.findViewById(R.id.mina_spel_active_oddset_wagers_fragment_list)).contains("Skellefteå - Luleå"));
        RecyclerView active = activity.findViewById(R.id.mina_spel_active_oddset_wagers_fragment_list);

        clickRow(active, "Skellefteå - Luleå");
        // The details screen is launched by hand from the intent the click recorded.
        Activity details = launch(shadowOf(activity).getNextStartedActivity());
        RecyclerView events = details.findViewById(R.id.oddset_mina_spel_fragment_list);
        waitFor(() -> shown(events).contains("Skellefteå, Luleå, 1X2: 1 (1,95)"));
        assertTrue(shown(events), shown(events).contains("Liverpool, Everton, 1X2: 1 (1,55)"));
        assertTrue(shown(events), shown(events).contains("10 kr, 30,20 kr")); // 10 x 1,95 x 1,55

        clickRow(events, "Liverpool");
        // The draw page is started from the details screen, so its intent is read from that
        // activity's shadow.
        Activity draw = launch(shadowOf(details).getNextStartedActivity());
        waitFor(() -> shown(draw.getWindow().getDecorView()).contains("Liverpool, Everton"));
        // The draw page lists the 1X2 market with each outcome followed by its odds.
        assertTrue(shown(draw.getWindow().getDecorView()).contains("1X2, 1, 1,55, X, 4,20, 2, 5,50"));
    }

    /** J24: the finished wagers page lists the wagers whose draws have closed, and one opens its details. */
    @Test
    public void finishedWagersAreListed() {
        MainActivity activity = start();
        login(activity);
        openMinaSpel(activity);
        // The title strip of the wager pages exists only after the page has been built, so the
        // test waits for it before clicking its "Avgjorda" tab.
        waitFor(() -> activity.findViewById(R.id.mina_spel_main_fragment_title_strip) != null);
        clickText(activity.findViewById(R.id.mina_spel_main_fragment_title_strip), "Avgjorda");
        // Waiting for one known stake means the finished list has loaded; the other checks then
        // read a single snapshot of its texts.
        waitFor(() -> shown(activity.findViewById(R.id.mina_spel_finished_oddset_wager_fragment_list)).contains("Insats 30 kr"));
        String shown = shown(activity.findViewById(R.id.mina_spel_finished_oddset_wager_fragment_list));
        assertTrue(shown, shown.contains("IFK Göteborg - BK Häcken, Insats 20 kr"));
        assertTrue(shown, shown.contains("Ingen vinst"));

        clickRow(activity.findViewById(R.id.mina_spel_finished_oddset_wager_fragment_list), "IFK Göteborg - BK Häcken");
        Activity details = launch(shadowOf(activity).getNextStartedActivity());
        RecyclerView events = details.findViewById(R.id.oddset_mina_spel_fragment_list);
        waitFor(() -> shown(events).contains("IFK Göteborg, BK Häcken, 1X2: 2 (3,60)"));
    }

    /** J14: a stake above the balance turns pay into deposit; the quick deposit with the saved card pays nothing in. */
    @Test
    public void aStakeAboveTheBalanceOffersAQuickDepositThatPaysNothingIn() {
        MainActivity activity = start();
        login(activity);
        openBetslipWith(activity, "Arsenal", "Malmö FF");
        int before = balance(activity);
        EditText stake = activity.findViewById(R.id.list_item_betslip_oddset_bet_amount_input);
        stake.requestFocus();
        // A stake of the balance plus 100 is always above the balance, whatever the player's
        // balance is in the data.
        stake.setText(String.valueOf(before + 100));
        stake.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Button pay = activity.findViewById(R.id.expanded_betslip_fragment_footer_pay_button);
        // The pay button's text switching to "Sätt in pengar" shows that it has become a deposit
        // button.
        waitFor(() -> pay.getText().toString().equals("Sätt in pengar"));

        pay.performClick();
        waitFor(() -> dialog(activity, "quick_payment_dialog_name") != null);
        Dialog quick = dialog(activity, "quick_payment_dialog_name");
        assertTrue(shown(quick.getWindow().getDecorView()), shown(quick.getWindow().getDecorView()).contains("Kortnummer: **** **** **** 1234"));
        ((TextView) quick.findViewById(R.id.depositmoney_enter_amount)).setText("100");
        quick.findViewById(R.id.quick_depositmoney_deposit_button).performClick();
        // The deposit ends in a started activity. The test polls for it with peek so the intent is
        // still there to be read on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity(); // the card deposit goes on on the web
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().contains(activity.getString(R.string.my_profile_viewmodel_deposit_on_web_url)));
        // The balance and the button stay unchanged, because the deposit only opens a web page.
        assertEquals(before, balance(activity));
        assertEquals("Sätt in pengar", pay.getText().toString());
    }

    /** Starts the activity the app asked for (Robolectric only records the intent). */
    static Activity launch(Intent intent) {
        try {
            // Loads the class named in the intent's component. asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the exact view that shows the text, not a row around it. It fails with all shown
     * texts when nothing matches.
     */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        v.performClick();
    }

    static View find(View root, String text) {
        // Matches only shown TextViews whose whole text equals the query once no-break spaces
        // become plain ones. The search is depth-first and returns the first match.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().replace('\u00a0', ' '))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
