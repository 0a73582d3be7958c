/*
 * Drives StatusDialogManager.showIfLoginChanged through two logins of the same LoginState. Each
 * login fixes Joda's clock to the login instant and feeds LoginState session data whose first
 * argument is a DateTime of that instant. The dialog shows once for a login, reset returns the
 * status to NONE, and a logout followed by a login at a different time makes it show again.
 */
package se.dravotra.baseapplication.spelansvar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.dravotra.baseapplication.Base2Fixture;
import se.dravotra.baseapplication.R;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.baseapplication.state.LoginState;

/** The responsible-gaming status dialog is shown once for each login, not on every check. */
@RunWith(RobolectricTestRunner.class)
public class StatusDialogManagerTest {

    @After
    public void tearDown() {
        // Returns Joda time to the system clock, so the fixed millis do not leak into other tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static void logIn(LoginState loginState, long atMillis) {
        // Fixes Joda's current time to the login instant, so code that reads the current time sees
        // the same moment the session data carries.
        DateTimeUtils.setCurrentMillisFixed(atMillis);
        loginState.updateFromUserSettings(new LoginUserSettingsManager.SessionData(new DateTime(atMillis), null, null, null, null));
    }

    @Test
    public void shownOncePerLogin() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppThemeBase);
        AppCompatActivity activity = controller.setup().get();
        Base2Fixture fixture = new Base2Fixture(activity);
        StatusDialogManager manager = new StatusDialogManager(fixture.logger);

        logIn(fixture.loginState, 1_000_000L);
        // true means the dialog was shown for this login.
        assertTrue(manager.showIfLoginChanged(activity, fixture.loginState));
        assertEquals(StatusDialogManager.DialogStatus.VISIBLE, manager.getStatus());

        // The dialog is closed; later checks during the same login show nothing.
        manager.reset();
        // With the login unchanged, repeated checks return false each time.
        assertFalse(manager.showIfLoginChanged(activity, fixture.loginState));
        assertFalse(manager.showIfLoginChanged(activity, fixture.loginState));
        assertEquals(StatusDialogManager.DialogStatus.NONE, manager.getStatus());

        // A logout followed by a login with a different time counts as a new login.
        fixture.loginState.logout(0);
        logIn(fixture.loginState, 2_000_000L);
        assertTrue(manager.showIfLoginChanged(activity, fixture.loginState));
        assertEquals(StatusDialogManager.DialogStatus.VISIBLE, manager.getStatus());
    }
}
