/*
 * Drives MainActivity under Robolectric through the profile tabs, card removal, settings,
 * information pages, responsible-gaming links, cookie notice, update dialog, KYC questionnaire and
 * analytics logging, checking the texts on screen and the intents each click starts. loggedIn and
 * onProfile bring the app to a known screen, and the helpers find views by their text, click them
 * and idle the main looper so posted work runs. The StandInBackend, the "oddset.backend" property,
 * the default night mode and AppCompat's list of active delegates are process-wide, so
 * freshStandIn resets them after each test. Each shadow activity keeps a queue of started intents,
 * which the tests drain before they read the intent a click starts.
 */
package se.dravotra.oddset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.dravotra.oddset.AppStartTest.texts;
import static se.dravotra.oddset.AppStartTest.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import se.dravotra.baseapplication.ChildActivity;
import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.swagger.model.ErrorPayload;
import standin.backend.StandInBackend;

/** Jobs J19-J22, J25, J30, J32, J33, J36: the profile and around it, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** The stand-in keeps the player in memory (card removed, KYC answered): each test starts from its data. */
    @After
    public void freshStandIn() {
        // Clears the backend address that j32 sets, so a later test's application does not reach
        // the backend that j32 started.
        System.clearProperty("oddset.backend");
        System.clearProperty(StandInBackend.DATA_PROPERTY);
        // Stopping drops the player data held in memory, so the next test starts from the data on
        // disk.
        StandInBackend.stop();
        // (and the colour scheme that J22 chose is process-wide)
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Starts the app and logs in with the stand-in's user name and password, as the login screen does. */
    private static MainActivity loggedIn() {
        // setup() takes the activity through create, start and resume before it is used.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Success does nothing here because the wait below checks the result; either error
        // callback throws an AssertionError that carries the error.
        activity.loginManager.login("spelare@example.se", "Oddset123", new LoginManager.LoginCallback() {
            @Override public void onLoginSuccess() { }
            @Override public void onLoginError(LoginManager.LoginError error) { throw new AssertionError(error); }
            @Override public void onServerError(ErrorPayload errorPayload) { throw new AssertionError(errorPayload); }
        });
        // Waits on both flags of loginState, not on the callback, so callers can rely on the login
        // state being complete.
        waitFor(() -> activity.loginState.isLoggedIn() && activity.loginState.isReady());
        return activity;
    }

    private static MainActivity onProfile() {
        MainActivity activity = loggedIn();
        // Selecting the menu item switches to the profile; the masked card number is the text this
        // helper takes as the sign that the profile page shows its data.
        activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.menu_profile);
        waitFor(() -> screen(activity).contains("Kortnummer: **** **** **** 1234"));
        return activity;
    }

    private static String screen(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString().replace('\u00a0', ' ');
    }

    /**
     * Depth-first search in child order: it returns the first RecyclerView found, or null when the
     * tree has none.
     */
    private static androidx.recyclerview.widget.RecyclerView findList(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // Matches only a TextView whose whole text equals the argument and which isShown, so a
        // view that is hidden, or sits under a hidden ancestor, is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The activities of earlier tests in this process stay in AppCompat's list of activities that a
     * new default night mode recreates; only this test's activity is to be recreated.
     */
    private static void forgetEarlierActivities() {
        // Reads AppCompat's private static field by reflection and empties it, so a later
        // setDefaultNightMode recreates only activities created after this call; if the field
        // cannot be read, the test fails with an AssertionError.
        try {
            java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActiveDelegates");
            delegates.setAccessible(true);
            ((java.util.Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View withTextContaining(View view, String text) {
        // Unlike withText this matches a substring, and it returns the first shown TextView in the
        // order AppStartTest.findAll gives, or null.
        return AppStartTest.findAll(view).stream()
                .filter(v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text))
                .findFirst().orElse(null);
    }

    private static void click(View root, String text) {
        // Waits until the text is present, then looks it up again to click it; the assertion fails
        // when performClick reports that no click listener ran, and idling afterwards runs the
        // work the click posted.
        waitFor(() -> withText(root, text) != null);
        assertTrue(withText(root, text).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a tab of the profile's tab strip and returns the texts of the page it shows. */
    private static String profileTab(MainActivity activity, int position) {
        // The first child of the title strip holds the tab views, so position indexes the tabs in
        // that row.
        ViewGroup strip = (ViewGroup) activity.<ViewGroup>findViewById(R.id.titleStrip).getChildAt(0);
        strip.getChildAt(position).performClick();
        ViewPager pager = activity.findViewById(R.id.fragmentViewPager);
        waitFor(() -> pager.getCurrentItem() == position);
        // Twenty rounds of idling and a 50 ms sleep, about one second in all, let work finished
        // off the main thread post its results before the page's texts are read.
        for (int k = 0; k < 20; k++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Reads only the view of the fragment at this position, so the texts of neighbouring pages
        // that the pager keeps do not mix in.
        return texts(((se.dravotra.baseapplication.BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(position).getView()).toString().replace('\u00a0', ' ');
    }

    /**
     * Runs at a screen height of 1600dp.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void j19ProfileOverviewShowsTheHeaderAndEachTab() {
        MainActivity activity = onProfile();
        String screen = screen(activity);
        // The header shows the player's name and the balance, with the space inside "1 000 kr"
        // normalised by screen.
        assertTrue(screen, screen.contains("Sam"));
        assertTrue(screen, screen.contains("1 000 kr"));
        assertTrue(profileTab(activity, 0).contains("Kortnummer: **** **** **** 1234"));
        // The deposit-limits card opens its page on the web base address.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // the KYC questionnaire that the login opened
        }
        // The queue was emptied just above, so the intent read next is the one this click started.
        clickRow(activity.findViewById(R.id.fragmentViewPager), "Per dag");
        assertEquals("https://www.operator.example/spelansvar/insattningsgranser", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        // Each of the four tabs shows its page's icon.
        ViewGroup strip = (ViewGroup) activity.<ViewGroup>findViewById(R.id.titleStrip).getChildAt(0);
        // Tabs 0 to 3 each need an ImageView with id android.R.id.icon holding a drawable.
        for (int i = 0; i < 4; i++) {
            android.widget.ImageView icon = strip.getChildAt(i).findViewById(android.R.id.icon);
            assertTrue("tab " + i, icon != null && icon.getDrawable() != null);
        }
        assertTrue(profileTab(activity, 1).contains("Ändra uppgifter"));
        assertTrue(profileTab(activity, 2).contains("Spela ansvarsfullt."));
        // Index 3 is the settings page; both of its toggle labels must be present.
        String settings = profileTab(activity, 3);
        assertTrue(settings, settings.contains("Visa andra spel på matcherna") && settings.contains("Lås menyn i nederkant"));
    }

    @Test
    public void j20RemoveTheSavedCardAndSwitchTheDepositMethod() {
        // Each click in this test acts on the pager view, so only the profile pages are searched.
        MainActivity activity = onProfile();
        View page = activity.findViewById(R.id.fragmentViewPager);
        // A card deposit is made on the operator's web page.
        click(page, "Sätt in");
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(activity).peekNextStartedActivity().getAction()));
        String deposit = Shadows.shadowOf(activity).getNextStartedActivity().getDataString();
        // The deposit button opens a web page whose address contains "/overforingar".
        assertTrue(deposit, deposit.contains("/overforingar"));

        click(page, "Byt insättningssätt");
        // The intent queued by the click must target ChildActivity, which is then built with it to
        // check the screen that opens.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildActivity.class.getName(), next.getComponent().getClassName());
        // Started from an Activity, the screen opens in the app's own task.
        assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class, next).setup().get();
        // Waits until the child has inflated its deposit card before reading its texts.
        waitFor(() -> child.findViewById(R.id.bankdepositcard) != null);
        assertTrue(screen(child).contains("Välj insättningssätt"));
        assertTrue(screen(child).contains("0701234567"));

        click(page, "Ta bort kort");
        // The latest dialog is the confirmation; its own decor view is searched so that its "Ta
        // bort" button is clicked, not the profile's "Ta bort kort".
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Vill du ta bort ditt sparade bankkort?"));
        click(confirm.getWindow().getDecorView(), "Ta bort");
        // A new dialog differing from the confirmation carries the result message.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Kortet är borttaget"));
        // After removal the masked card is gone and the Swish card asks for a mobile number.
        waitFor(() -> !screen(activity).contains("Kortnummer: **** **** **** 1234") && screen(activity).contains("Ange mobilnummer"));
        // With no verified mobile number, the Swish card's action opens the player's details page.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // the pages opened above
        }
        ((View) withText(page, "Ange mobilnummer").getParent()).performClick();
        // The label's parent row handles the click, and it opens the details page on the web base
        // address.
        assertEquals("https://www.operator.example/mina-uppgifter", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Runs at a screen height of 1600dp, like j19.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void j22SettingsLockTheBottomBarAndTurnOffCrossPromotions() {
        MainActivity activity = onProfile();
        profileTab(activity, 3);
        View pager = activity.findViewById(R.id.fragmentViewPager);
        View bar = activity.findViewById(R.id.bottom_navigation);
        ((View) withText(pager, "Lås menyn i nederkant").getParent()).findViewById(R.id.list_item_settings_toggle_switch).performClick();
        ((View) withText(pager, "Visa andra spel på matcherna").getParent()).findViewById(R.id.list_item_settings_toggle_switch).performClick();
        // Each toggle is found in the parent row of its label; idling lets the switches' listeners
        // write their settings before they are read.
        ShadowLooper.idleMainLooper();
        // The defaults passed are the opposite of the expected values, so each assertion passes
        // only when the value was written: locked true, promotions false.
        assertTrue(activity.settingsManager.getBoolean("profileSettings", "lockedBottomBar", false));
        assertFalse(activity.settingsManager.getBoolean("promo_settings", "promos_enabled", true));

        // A scrolled list asks the host to slide the bar away; a locked bar stays.
        activity.animateHide(false);
        // Advances the main looper's clock by one second so that any slide animation would have
        // finished; a translation of 0 and VISIBLE show that the locked bar stayed.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, bar.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The chosen colour scheme's button (Automatiskt) stands apart from the others.
        assertTrue(((TextView) withText(pager, "Automatiskt")).getCurrentTextColor() != ((TextView) withText(pager, "Ljust")).getCurrentTextColor());
        // The dark colour scheme: the app's pages take their dark colours.
        int light = androidx.core.content.ContextCompat.getColor(activity, R.color.base_background);
        // Without this, activities from earlier tests would also be recreated by the mode change.
        forgetEarlierActivities();
        withText(pager, "Mörkt").performClick();
        ShadowLooper.idleMainLooper();
        // The default night mode is process-wide, which is why freshStandIn resets it after each
        // test.
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        // An activity built after the switch resolves its resources in night mode, so its
        // background colour must differ from the light one.
        MainActivity dark = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(androidx.core.content.ContextCompat.getColor(dark, R.color.base_background) != light);
        // Its 18+ bar shows the end state: the icons stay at the end, clear of the slid badge.
        View badge = dark.findViewById(R.id.differentior);
        // The badge's drawn right edge is its layout right plus its translation, for example 100 +
        // 40 = 140, so the divider's left edge must be at least 140.
        assertTrue(dark.findViewById(R.id.divider).getLeft() >= badge.getRight() + badge.getTranslationX());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void j21InfoPagesAndLicencesOpenFromTheInformationTab() {
        MainActivity activity = onProfile();
        // Index 2 is the information page, which must list both rows used below.
        String info = profileTab(activity, 2);
        assertTrue(info, info.contains("Om BankID") && info.contains("Licenser"));
        View pager = activity.findViewById(R.id.fragmentViewPager);

        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // the KYC questionnaire that the login opened
        }
        clickRow(pager, "Licenser");
        Intent licences = Shadows.shadowOf(activity).getNextStartedActivity();
        // The licences row starts the licences menu activity, which is then built with the same
        // intent to read the library names it lists.
        assertEquals(com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        android.app.Activity licencesScreen = Robolectric.buildActivity(com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class, licences).setup().get();
        String listed = screen(licencesScreen);
        assertTrue(listed, listed.contains("Retrofit") && listed.contains("Mozilla Rhino"));

        // The page this row opens is queued asynchronously, so the test waits for it before taking
        // it and building ChildActivity with it.
        clickRow(pager, "Om BankID");
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent bankId = Shadows.shadowOf(activity).getNextStartedActivity();
        ChildActivity page = Robolectric.buildActivity(ChildActivity.class, bankId).setup().get();
        waitFor(() -> screen(page).contains("Logga in med BankID på den här eller en annan enhet."));
    }

    @Test
    public void j25ResponsibleGamingLinksOpenTheirWebPages() {
        // No login is needed: the bar of responsible-gaming links is on the main activity as soon
        // as it is set up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View liBar = activity.findViewById(R.id.liBar);
        liBar.findViewById(R.id.spelstopp).performClick();
        // Each click queues one intent and getNextStartedActivity takes it off the queue, so each
        // check reads the intent of the click just made; startsWith lets a path or query follow
        // the base address.
        Intent spelstopp = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, spelstopp.getAction());
        assertTrue(spelstopp.getDataString(), spelstopp.getDataString().startsWith("https://www.spelpaus.se"));
        liBar.findViewById(R.id.selftest).performClick();
        Intent selftest = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(selftest.getDataString(), selftest.getDataString().startsWith("https://www.stodlinjen.se"));
        liBar.findViewById(R.id.gamingBudget).performClick();
        assertTrue(Shadows.shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://example.com/spelbudget"));
        liBar.findViewById(R.id.spelpaus24).performClick();
        assertTrue(Shadows.shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://example.com/spelpaus-24"));
    }

    @Test
    public void j33CookieNoticeIsAcceptedOnce() {
        // The controller is kept so that the same activity can be taken through pause, stop,
        // restart, start and resume.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = controller.get();
        // Back from the background, the one notice shows again, not a second on top of it.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        // Exactly one text may contain the notice after the restart.
        assertEquals(1, texts(first.getWindow().getDecorView()).stream().filter(t -> t.contains("Vi använder cookies")).count());
        // Its link opens the cookie page on the web base address.
        TextView notice = (TextView) withTextContaining(first.getWindow().getDecorView(), "Vi använder cookies");
        android.text.Spanned message = (android.text.Spanned) notice.getText();
        assertTrue(message.toString().contains("förbättra den. Läs mer om cookies"));
        // The link is the first ClickableSpan in the notice's message and is invoked directly with
        // the notice as its widget, before the notice itself is clicked.
        message.getSpans(0, message.length(), android.text.style.ClickableSpan.class)[0].onClick(notice);
        notice.performClick();
        assertEquals("https://www.operator.example/cookies", Shadows.shadowOf(first).getNextStartedActivity().getDataString());
        // OK accepts the notice, which must then leave the screen.
        click(first.getWindow().getDecorView(), "OK");
        waitFor(() -> !screen(first).contains("Vi använder cookies"));

        // A new activity in the same process must not show the notice again once it has been
        // accepted.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen(second).contains("Vi använder cookies"));
    }

    @Test
    public void j32NewerVersionServedAsksToUpdate() throws Exception {
        // The edits rely on the exact text in config.json, spacing included: if a pattern does not
        // match, replace leaves the file unchanged and no update dialog appears.
        File data = AppStartTest.copyStandInData("standin-data");
        File config = new File(data, "config.json");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"latestVersion\": \"1.0.0\"", "\"latestVersion\": \"99.1.0\"")
                .replace("\"downloadLocation\": \"\"", "\"downloadLocation\": \"https://example.com/oddset.apk\"")
                .replace("\"whatsNew\": \"\"", "\"whatsNew\": \"Snabbare odds\"");
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The address returned by StandInBackend.start is put in the property, and the
        // application's onCreate is run again so its start-up work runs with it.
        System.setProperty("oddset.backend", StandInBackend.start(data));
        org.robolectric.RuntimeEnvironment.getApplication().onCreate();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // updateDialog returns null until the dialog is shown, so this polls until the served
        // config has been read and acted on.
        waitFor(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        String dialogTexts = texts(dialog.getWindow().getDecorView()).toString();
        assertTrue(dialogTexts, dialogTexts.contains("Ny version finns"));
        assertTrue(dialogTexts, dialogTexts.contains("Snabbare odds"));
        // The positive button starts a view of the download location written into the config
        // above.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent update = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/oddset.apk", update.getDataString());
    }

    private static AlertDialog updateDialog() {
        // Returns the first shown AlertDialog that is still showing and contains the update title,
        // or null, which lets waitFor poll on it.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()
                    && texts(shown.getWindow().getDecorView()).toString().contains("Ny version finns")) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    private static void clickRow(View root, String text) {
        // Waits for a shown TextView containing the text, then walks up from it to the nearest
        // ancestor with a click listener, so a label inside a row clicks the row; the text or one
        // of its ancestors must have a listener.
        waitFor(() -> withTextContaining(root, text) != null);
        View row = withTextContaining(root, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View kycSendButton(ChildActivity child) {
        // Scrolls the first RecyclerView to its last item so that the footer holding the accept
        // button is bound, then looks the button up by id.
        androidx.recyclerview.widget.RecyclerView list = findList(child.getWindow().getDecorView());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        return child.findViewById(R.id.list_item_kyc_confirm_footer_accept_button);
    }

    @Test
    public void j30KycQuestionnaireIsFilledAndSent() {
        MainActivity activity = loggedIn();
        // The login leaves the questionnaire intent queued, and the child activity is built from
        // it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class, next).setup().get();
        View root = child.getWindow().getDecorView();
        waitFor(() -> screen(child).contains("Varifrån kommer pengarna du spelar för?"));
        assertTrue(screen(child).contains("Välkommen som ny kund"));

        clickRow(root, "Lön");
        // Called for its scroll to the end of the list; the returned button is not used.
        kycSendButton(child);
        clickRow(root, "1 000–5 000 kr");
        View send = kycSendButton(child);
        // With both questions answered, the send button is enabled.
        assertTrue(send.isEnabled());
        send.performClick();
        // The backend's reply to the sent answers carries the new KYC status.
        waitFor(() -> "1".equals(activity.kyc.getStatus()));
        // The child stays open after sending and shows a further question.
        assertFalse(child.isFinishing());
        assertTrue(screen(child).contains("Hur mycket räknar du med att spela för per månad?"));
    }

    @Test
    public void j30KycFormWithAnEmptyAnswerCanNotBeSent() {
        MainActivity activity = loggedIn();
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        View root = child.getWindow().getDecorView();
        waitFor(() -> screen(child).contains("Varifrån kommer pengarna du spelar för?"));
        // With no answers given, the send button is disabled.
        assertFalse(kycSendButton(child).isEnabled());
        // Scrolls back to the top so the first question's answer row is present before it is
        // clicked.
        findList(root).scrollToPosition(0);
        clickRow(root, "Lön");
        // One answer is not enough: the button stays disabled while another question is empty.
        assertFalse(kycSendButton(child).isEnabled());
    }

    @Test
    public void j36TrackersReportTheStartTheLoginAndTheProfileScreen() {
        // onProfile covers the first start, the login and the profile screen in one run.
        onProfile();
        List<String> tracked = new java.util.ArrayList<>();
        // Collects the messages logged under the tag "FirebaseAnalytics"; exact messages are
        // checked, except for the login event, which only has to start and contain the given
        // parts.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            tracked.add(item.msg);
        }
        assertTrue(tracked.toString(), tracked.contains("event initial_open Bundle[{first_open=yes}]"));
        assertTrue(tracked.toString(), tracked.stream().anyMatch(m -> m.startsWith("event user_login") && m.contains("login success")));
        assertTrue(tracked.toString(), tracked.contains("user property user_logged_in=yes"));
        assertTrue(tracked.toString(), tracked.contains("screen MyProfileMainFragment (MainActivity)"));
    }
}
