/*
 * Robolectric tests of login, logout, session expiry and the notices shown after login, run
 * against a backend that reads its player from player.json in a copy of the data made for this
 * class. copyData makes the copy and keeps the original player text. writePlayer always starts
 * from that text, applies one change and writes the result, so changes never pile up. After each
 * test, stopBackend stops the backend, writes the original player back and resets the Joda clock.
 * Tests log in through the sheet shown on start and wait for the profile menu title to contain "1
 * 000". Dialogs are found by their fragment tag.
 */
package se.dravotra.oddset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.dravotra.oddset.AppStartTest.texts;
import static se.dravotra.oddset.AppStartTest.waitFor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import se.dravotra.baseapplication.ChildActivity;
import se.dravotra.baseapplication.login.LoginFragment;
import standin.backend.StandInBackend;

/** Jobs J15-J18, J26-J29: login, logout, the session and the responsible-gaming notices. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionJobsTest {

    /** A copy of the stand-in's data for this class, so a test can change its player. */
    private static File data;
    /**
     * The original player.json text; it is never changed, and every writePlayer call starts from
     * it.
     */
    private static String player;

    @BeforeClass
    public static void copyData() throws IOException {
        data = AppStartTest.copyStandInData("standin-login");
        player = new String(Files.readAllBytes(new File(data, "player.json").toPath()), StandardCharsets.UTF_8);
    }

    @AfterClass
    public static void clearData() {
        System.clearProperty(StandInBackend.DATA_PROPERTY);
    }

    @After
    public void stopBackend() throws IOException {
        // Each test starts from the player of player.json.
        StandInBackend.stop();
        // An empty change writes the original player back.
        writePlayer(p -> { });
        // Returns Joda time to the system clock, undoing an offset such as the six minutes set in
        // j18.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Changes the stand-in's player (read again by the stand-in within 200 ms). */
    static void writePlayer(Consumer<JsonObject> change) throws IOException {
        // Parsed again from the original text each time, so only this call's change ends up in the
        // file.
        JsonObject p = JsonParser.parseString(player).getAsJsonObject();
        change.accept(p);
        Files.write(new File(data, "player.json").toPath(), p.toString().getBytes(StandardCharsets.UTF_8));
        try {
            // The 500 ms wait is longer than the reread interval given above, so the next request
            // sees the new player.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static String profileTitle(MainActivity activity) {
        // Tests treat "Profil" as logged out and a title containing the balance as logged in.
        return activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).getMenu()
                .findItem(R.id.menu_profile).getTitle().toString();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs in with BankID on another device through the login sheet that shows on start. */
    static void bankIdLogin(MainActivity activity, String personalNumber, boolean remember) {
        // A null input means the login sheet is not on screen, which fails here with a message.
        EditText input = activity.findViewById(R.id.personnummerInput);
        assertNotNull("login sheet shown", input);
        input.setText(personalNumber);
        CheckBox box = activity.findViewById(R.id.rememberMeCheckBox);
        box.setChecked(remember);
        activity.findViewById(R.id.loginButton).performClick();
    }

    static MainActivity startLoggedIn() {
        MainActivity activity = start();
        bankIdLogin(activity, "199001011234", false);
        // The balance "1 000" in the profile title is taken as the sign that login has finished.
        waitFor(() -> profileTitle(activity).contains("1 000"));
        return activity;
    }

    /** The views of the dialog fragment shown under tag, or null. */
    static View dialog(MainActivity activity, String tag) {
        // Returns null when no fragment has the tag, when it is not a DialogFragment, or when its
        // dialog is missing or not showing. Otherwise it returns the dialog window's decor view,
        // whose texts the tests read.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null
                || !((DialogFragment) f).getDialog().isShowing()) {
            return null;
        }
        return ((DialogFragment) f).getDialog().getWindow().getDecorView();
    }

    /** Clicks the shown view with exactly this text (or its clickable parent). */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), v);
        // Climbs to the nearest clickable ancestor; if none is clickable, the topmost view reached
        // is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View view, String text) {
        // Depth-first, in child order, returning the first match. isShown also checks the
        // ancestors, so text inside a hidden parent is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View root(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void j15BankIdOnAnotherDeviceLogsInAndRemembersThePersonalNumber() {
        MainActivity activity = start();
        assertEquals("Profil", profileTitle(activity));
        bankIdLogin(activity, "199001011234", true);
        // Right after the click, the progress caption and the prompt to start BankID on the other
        // device are shown.
        assertTrue(activity.findViewById(R.id.progressCaption).isShown());
        assertTrue(texts(root(activity)).contains("Starta BankID-appen på din andra enhet"));
        waitFor(() -> profileTitle(activity).contains("1 000"));
        // The sheet's input leaves the hierarchy once login is done.
        waitFor(() -> activity.findViewById(R.id.personnummerInput) == null);

        // Logged out, the next start fills in the remembered number.
        activity.loginManager.logout();
        // A fresh start must fill in the number and tick the box, because remember was true at
        // login.
        MainActivity next = start();
        EditText input = next.findViewById(R.id.personnummerInput);
        assertEquals("199001011234", input.getText().toString());
        assertTrue(next.<CheckBox>findViewById(R.id.rememberMeCheckBox).isChecked());
    }

    @Test
    public void j15BankIdOnThisDeviceStartsTheBankIdAppAndLogsIn() {
        PackageInfo bankId = new PackageInfo();
        bankId.packageName = "com.bankid.bus";
        // Installing this package in the shadow package manager makes the app see the BankID app
        // on the device.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bankId);
        MainActivity activity = start();
        // With the BankID app on the device no personal number is asked for.
        assertFalse(activity.findViewById(R.id.personnummerInputLayout).isShown());
        activity.findViewById(R.id.loginButton).performClick();

        // The app starts the BankID app only after the backend answers, so the test waits for a
        // started activity.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.bankid.bus", started.getPackage());
        // The data string is passed as the assertion message, so a failure shows the actual URL.
        assertTrue(started.getDataString(), started.getDataString().startsWith("bankid:///?autostarttoken="));
        waitFor(() -> profileTitle(activity).contains("1 000"));
    }

    @Test
    public void aMalformedPersonalNumberIsRefusedWithAnError() {
        MainActivity activity = start();
        // An 8-digit number does not fit the 12-digit pattern named in the error, so no login
        // starts.
        bankIdLogin(activity, "19900101", false);
        TextInputLayout layout = activity.findViewById(R.id.personnummerInputLayout);
        assertEquals("Ange ett giltigt personnummer (ÅÅÅÅMMDDNNNN)", String.valueOf(layout.getError()));
        // Neither a progress indicator nor a lost button is allowed after the refusal.
        assertFalse(activity.findViewById(R.id.progressIndicator).isShown());
        assertTrue(activity.findViewById(R.id.loginButton).isShown());

        // Corrected, the error goes and the login starts.
        EditText input = activity.findViewById(R.id.personnummerInput);
        // Setting valid text alone must turn the error off, before any new click.
        input.setText("199001011234");
        assertFalse(layout.isErrorEnabled());
        activity.findViewById(R.id.loginButton).performClick();
        assertTrue(activity.findViewById(R.id.progressIndicator).isShown());
    }

    @Test
    public void j16UserNameAndPasswordLogIn() {
        MainActivity activity = start();
        // The BankID sheet's switch (off in BankIDLoginFragment) opens the password form in its place.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_activity_root, LoginFragment.newInstance(activity, true, R.style.ThemeLogin), "login_tag")
                .commitNow();
        EditText email = activity.findViewById(R.id.email);
        EditText password = activity.findViewById(R.id.password);
        email.setText("spelare@example.se");
        // A wrong password must give the password field's error and leave the user logged out.
        password.setText("fel");
        activity.findViewById(R.id.email_sign_in_button).performClick();
        TextInputLayout passwordLayout = activity.findViewById(R.id.login_fragment_password_layout);
        waitFor(() -> "Fel lösenord".equals(String.valueOf(passwordLayout.getError())));
        assertEquals("Profil", profileTitle(activity));

        password.setText("Oddset123");
        activity.findViewById(R.id.email_sign_in_button).performClick();
        waitFor(() -> profileTitle(activity).contains("1 000"));
        waitFor(() -> activity.findViewById(R.id.email) == null);
    }

    @Test
    public void j17LogOutFromTheProfileSettings() {
        MainActivity activity = startLoggedIn();
        activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).findViewById(R.id.menu_profile).performClick();
        // The fourth tab of the profile is its settings.
        waitFor(() -> activity.findViewById(R.id.titleStrip) != null);
        // The title strip's first child holds the tabs; exactly four are expected, and index 3 is
        // clicked.
        ViewGroup tabs = (ViewGroup) activity.<ViewGroup>findViewById(R.id.titleStrip).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(3).performClick();
        waitFor(() -> find(root(activity), "Lås menyn i nederkant") != null);
        // Logout is the settings list's last row.
        View row = find(root(activity), "Lås menyn i nederkant");
        // Climbs from a known settings row up to the RecyclerView that holds it.
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView settings = (RecyclerView) row;
        // The RecyclerView only attaches rows near the visible area, so it is scrolled to its last
        // position before "Logga ut" is looked for.
        settings.scrollToPosition(settings.getAdapter().getItemCount() - 1);
        waitFor(() -> find(root(activity), "Logga ut") != null);
        click(root(activity), "Logga ut");

        waitFor(() -> "Profil".equals(profileTitle(activity)));
        // Both the title and loginState must show the logout.
        assertFalse(activity.loginState.isLoggedIn());
        // Logged out, the app goes back to the odds tab and shows the login sheet.
        waitFor(() -> activity.findViewById(R.id.personnummerInput) != null);
        assertEquals(R.id.menu_odds, activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).getSelectedItemId());
    }

    @Test
    public void j18AnExpiredSessionIsDetectedOnResumeAndOffersLoginAgain() throws IOException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        bankIdLogin(activity, "199001011234", false);
        waitFor(() -> profileTitle(activity).contains("1 000"));

        // The server ends the session; six minutes later the app comes back to the front.
        writePlayer(p -> p.addProperty("sessionMinutes", 0));
        // Moves Joda time 360,000 ms ahead; stopBackend resets it.
        DateTimeUtils.setCurrentMillisOffset(6 * 60_000L);
        // The resume is what must trigger the session check and the dialog.
        controller.pause().resume();

        waitFor(() -> dialog(activity, "session_expired_dialog") != null);
        List<String> shown = texts(dialog(activity, "session_expired_dialog"));
        assertTrue(shown.toString(), shown.contains("Du har loggats ut"));
        assertTrue(shown.toString(), shown.contains("Din session har gått ut. Vill du logga in igen?"));
        assertEquals("Profil", profileTitle(activity));
        click(dialog(activity, "session_expired_dialog"), "Logga in");
        // "Logga in" starts a ChildActivity, which is built from that intent to check its login
        // field.
        Intent login = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildActivity.class.getName(), login.getComponent().getClassName());
        ChildActivity loginScreen = Robolectric.buildActivity(ChildActivity.class, login).setup().get();
        assertTrue(loginScreen.findViewById(R.id.personnummerInput).isShown());
    }

    @Test
    public void j26TheResponsibleGamingStatusShowsAfterLogin() {
        MainActivity activity = startLoggedIn();
        waitFor(() -> dialog(activity, "spelansvar_dialog_tag") != null);
        View status = dialog(activity, "spelansvar_dialog_tag");
        ViewPager pager = status.findViewById(R.id.viewPager);
        // Four pages; each is selected without animation, and its texts are collected once more
        // than two are shown.
        assertEquals(4, pager.getAdapter().getCount());
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            waitFor(() -> texts(status).size() > 2);
            all.append(texts(status));
        }
        // Each amount must appear on at least one of the pages.
        assertTrue(all.toString(), all.toString().contains("2 000"));
        assertTrue(all.toString(), all.toString().contains("5 000"));
        status.findViewById(R.id.statusCloseButton).performClick();
        // Runs the main looper's pending tasks so the dismissal is finished before the check.
        ShadowLooperHelper.idle();
        assertNull(dialog(activity, "spelansvar_dialog_tag"));
    }

    @Test
    public void j27TheSpelpausNoticeShowsAfterLoginAndCloses() throws IOException {
        writePlayer(p -> {
            JsonArray list = new JsonArray();
            // Two exclusions with different groups and expiry values are added to the player.
            list.add(JsonParser.parseString("{\"exclusionGroup\":\"4\",\"expiry\":\"now+1d\"}"));
            list.add(JsonParser.parseString("{\"exclusionGroup\":\"2\",\"expiry\":\"now+2d\"}"));
            p.getAsJsonObject("verticalExclusions").add("verticalExclusions", list);
        });
        MainActivity activity = startLoggedIn();
        waitFor(() -> find(root(activity), "Du har pausat en spelform") != null);
        List<String> shown = texts(root(activity));
        // The sports text starts with this prefix and goes on with more text.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Du har pausat sportspel till ")));
        click(root(activity), "Stäng");
        // Idles the looper after closing so the notice is gone before the null check.
        ShadowLooperHelper.idle();
        assertNull(find(root(activity), "Du har pausat en spelform"));
    }

    @Test
    public void j28ATimeLimitWarningShowsWhenLittleTimeIsLeft() throws IOException {
        writePlayer(p -> {
            JsonObject time = p.getAsJsonObject("gameLimits").getAsJsonObject("time");
            // Sets the week limit and the remaining time both to "4", which the warning must show
            // as "4 minuter".
            time.add("week", JsonParser.parseString("{\"limit\":\"4\",\"remaining\":\"4\"}"));
        });
        MainActivity activity = startLoggedIn();
        waitFor(() -> dialog(activity, "FIVE_MINUTE_WARNING") != null);
        List<String> shown = texts(dialog(activity, "FIVE_MINUTE_WARNING"));
        assertTrue(shown.toString(), shown.contains("Snart nås din tidsgräns"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("4 minuter")));
        // Each fetch of the limits after login (one per login state change) warns once.
        for (int i = 0; i < 3 && dialog(activity, "FIVE_MINUTE_WARNING") != null; i++) {
            click(dialog(activity, "FIVE_MINUTE_WARNING"), "OK");
            ShadowLooperHelper.idle();
        }
        assertNull(dialog(activity, "FIVE_MINUTE_WARNING"));
    }

    @Test
    public void j29ARealityCheckFromTheSocketIsShownAndConfirmed() throws IOException {
        // A reality-check interval of 2 seconds makes the reminder arrive while the test waits.
        writePlayer(p -> p.getAsJsonObject("realityCheck").addProperty("intervalSeconds", 2));
        MainActivity activity = startLoggedIn();
        waitFor(() -> dialog(activity, "reality_check_id") != null);
        List<String> shown = texts(dialog(activity, "reality_check_id"));
        assertTrue(shown.toString(), shown.contains("Påminnelse"));
        assertTrue(shown.toString(), shown.contains("Du har varit inloggad en stund. Vill du fortsätta spela?"));
        click(dialog(activity, "reality_check_id"), "Fortsätt spela");
        ShadowLooperHelper.idle();
        assertNull(dialog(activity, "reality_check_id"));
        // Choosing to keep playing must leave the user logged in.
        assertTrue(activity.loginState.isLoggedIn());
    }

    static class ShadowLooperHelper {
        static void idle() {
            // Runs every task queued on the main looper, so dialog dismissals take effect before
            // the next check.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }
}
