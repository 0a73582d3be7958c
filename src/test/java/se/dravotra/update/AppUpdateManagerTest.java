/*
 * Runs AppUpdateManager against a stub UpdateChecker that always reports a given latest version,
 * and checks the dialog it shows in an AppCompat activity. checkForUpdate registers the manager
 * with the activity and starts the check. With the trampoline schedulers installed in setUp, the
 * check finishes before the call returns. An optional update shows a dialog with a decline button.
 * A mandatory one hides that button, starts the download flow for a result on confirm, and shows a
 * new dialog when onUpdateFlowResult is called.
 */
package se.dravotra.update;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import se.dravotra.appversion.AppVersion;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    private static final String DOWNLOAD = "https://download.example/oddset.apk";

    /**
     * A logger whose sink discards every message.
     */
    private final Logger logger = new CrashlyticsLogger((msg, verbose) -> { });
    private UpdateActivity activity;

    @Before
    public void setUp() {
        // Trampoline schedulers run the io and main-thread steps inline, so any dialog exists as
        // soon as checkForUpdate returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Resetting the plugins keeps these scheduler overrides from reaching other tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private AppUpdateManager checkForUpdate(String installed, String latest, boolean mandatory) {
        AppVersion version = new AppVersion();
        version.latestVersion = latest;
        version.mandatory = mandatory;
        version.downloadLocation = DOWNLOAD;
        version.whatsNew = "Nyheter";
        UpdateChecker checker = new UpdateChecker(app -> Observable.just(version), new VersionComparator(logger), logger);
        // The installed version comes from this supplier, so each test picks its own.
        AppUpdateManager manager = new AppUpdateManager(checker, () -> installed, logger);
        // The activity fills both of the first two arguments, since it is also an
        // AppUpdateListener.
        manager.register(activity, activity, "oddset");
        manager.checkForUpdate();
        return manager;
    }

    @Test
    public void noDialogWhenInstalledVersionIsLatest() {
        // Installed 1.10.0 against latest 1.9.3 must not prompt, so versions compare part by part:
        // 10 beats 9 even though the text "1.10" sorts before "1.9". Equal versions give no dialog
        // even when the update is mandatory.
        checkForUpdate("1.10.0", "1.9.3", false);
        checkForUpdate("1.10.0", "1.10.0", true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void optionalUpdateCanBeDeclined() {
        checkForUpdate("1.9.3", "1.10.0", false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void mandatoryUpdateStartsFlowAndIsAskedAgainWhenItReturns() {
        // A latest version with a suffix, 2.0-rc1, is still expected to count as newer than 1.9.3.
        AppUpdateManager manager = checkForUpdate("1.9.3", "2.0-rc1", true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppUpdateManager.REQUEST_UPDATE_FLOW, started.requestCode);
        assertEquals(Uri.parse(DOWNLOAD), started.intent.getData());

        // Coming back from the flow is expected to show a new dialog rather than reuse the old
        // one.
        manager.onUpdateFlowResult();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    public static class UpdateActivity extends AppCompatActivity implements AppUpdateListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the AppCompat dialog and views find a Theme.AppCompat
            // descendant.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }
}
