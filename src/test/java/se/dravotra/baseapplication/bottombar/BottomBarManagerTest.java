/*
 * Runs a host activity under Robolectric with a BottomNavigationView of three menu ids, 101, 102
 * and 103, matched by index to three TabFragment objects. The tests drive BottomBarManager by
 * selecting items. The host builds its layout in code. It hands the manager prefs, the analytics
 * helper and the logger from TestInjection.fixture, which is set when TestApp builds its injector.
 * After each change of tab, the main looper is idled so that posted fragment work runs before
 * anything is asserted. The tests cover switching, a refused tab, reselection, state restore and
 * the badge.
 */
package se.dravotra.baseapplication.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.dravotra.baseapplication.BaseActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.HeaderHost;
import se.dravotra.baseapplication.R;
import se.dravotra.baseapplication.TestApp;
import se.dravotra.baseapplication.TestInjection;

/** The bottom bar shows one tab's fragment at a time; a tab the host refuses is not opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BottomBarManagerTest {

    /**
     * resetState only counts calls. getToolbar returns null, so the tab has no toolbar of its own.
     */
    public static class TabFragment extends BaseFragment {
        int resets = 0;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty View is enough, because the tests compare only which fragment object is
            // current.
            return new View(getContext());
        }

        @Override
        public Toolbar getToolbar() {
            return null;
        }

        @Override
        public void resetState() {
            resets++;
        }
    }

    /** Tab 2 stands for the profile, which needs a login. */
    public static class HostActivity extends BaseActivity implements HeaderHost {
        /**
         * Tab order is fixed: MENU.get(i) is the item for tabs.get(i), and position i is what
         * isTabAvailable receives.
         */
        static final List<Integer> MENU = Arrays.asList(101, 102, 103);
        BottomBarManager<HostActivity> bar;
        BottomNavigationView navigation;
        /**
         * The fragments are created per activity instance, so a recreated activity holds new
         * objects.
         */
        final List<TabFragment> tabs = Arrays.asList(tab("Odds"), tab("Mina spel"), tab("Profil"));

        private static TabFragment tab(String title) {
            TabFragment fragment = new TabFragment();
            // The title set here is read back through getFragmentTitle for the menu labels.
            fragment.setArguments(BaseFragment.newArguments(title, 0, 0));
            return fragment;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate and before any view is created, so the
            // views built below resolve their attributes from it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            FrameLayout container = new FrameLayout(this);
            // Fragment transactions attach to a container by view id, so the FrameLayout needs a
            // generated id.
            container.setId(View.generateViewId());
            navigation = new BottomNavigationView(this);
            for (int i = 0; i < MENU.size(); i++) {
                navigation.getMenu().add(0, MENU.get(i), i, tabs.get(i).getFragmentTitle());
            }
            // A height of 0 with weight 1 makes the container take the space left above the
            // navigation. The -1 width is MATCH_PARENT.
            root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
            root.addView(navigation);
            setContentView(root);
            // savedInstanceState is passed through, which lets the recreation test get back its
            // selected tab.
            bar = new BottomBarManager<>(savedInstanceState, this, container, navigation, tabs, MENU, 0,
                    Arrays.asList(null, null, null), TestInjection.fixture.prefs, TestInjection.fixture.analyticsEventHelper,
                    TestInjection.fixture.logger);
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // The manager writes into the same bundle after the activity's own state.
            bar.saveState(outState);
        }

        @Override public void animateHide(boolean ignoreSettings) {}

        @Override public void animateShow(boolean ignoreSettings) {}

        /**
         * Position 2 is refused. The test shows the current fragment stays tab 1 and the selection
         * returns to 102.
         */
        @Override public boolean isTabAvailable(int position) {
            return position != 2;
        }
    }

    /**
     * create(saved) takes the activity only through onCreate. Idling runs posted work such as the
     * first fragment commit.
     */
    private HostActivity start(Bundle saved) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).create(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tabsSwitchOnlyWhenTheHostAllowsIt() {
        HostActivity activity = start(null);
        // A fresh start shows tab 0.
        assertSame(activity.tabs.get(0), activity.bar.getCurrentFragment());

        activity.navigation.setSelectedItemId(102);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.tabs.get(1), activity.bar.getCurrentFragment());

        activity.navigation.setSelectedItemId(103);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.tabs.get(1), activity.bar.getCurrentFragment());
        // The refused tab must not stay selected in the navigation either.
        assertEquals(102, activity.navigation.getSelectedItemId());

        // Back from another tab goes home first.
        assertTrue(activity.bar.selectHomeTab());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.tabs.get(0), activity.bar.getCurrentFragment());
        assertFalse(activity.bar.selectHomeTab());
    }

    @Test
    public void reselectingATabResetsItsFragment() {
        HostActivity activity = start(null);
        activity.navigation.setSelectedItemId(102);
        shadowOf(Looper.getMainLooper()).idle();

        // No idle is needed here: the reset is counted as soon as the already selected item is
        // chosen again.
        activity.navigation.setSelectedItemId(102);

        assertEquals(1, activity.tabs.get(1).resets);
        // Only the reselected tab is reset. Tab 0, shown first, is untouched.
        assertEquals(0, activity.tabs.get(0).resets);
    }

    @Test
    public void theSelectedTabSurvivesRecreation() {
        HostActivity activity = start(null);
        activity.navigation.setSelectedItemId(102);
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        // saveState is called directly rather than through a real recreation, and the bundle goes
        // to a new activity's onCreate.
        activity.bar.saveState(saved);

        HostActivity recreated = start(saved);

        // The comparison uses the recreated activity's own list, because its fragment objects are
        // new.
        assertSame(recreated.tabs.get(1), recreated.bar.getCurrentFragment());
    }

    @Test
    public void theBadgeShowsTextAndDisappearsWhenEmpty() {
        HostActivity activity = start(null);
        // The view's first child is its menu view, and child 1 of that is the second item, "Mina
        // spel".
        ViewGroup menuView = (ViewGroup) activity.navigation.getChildAt(0);
        ViewGroup minaSpel = (ViewGroup) menuView.getChildAt(1);

        activity.bar.setBadge("3", 1);
        // The second call's text is the one the badge shows.
        activity.bar.setBadge("4", 1);
        View badge = minaSpel.findViewById(R.id.badge);
        assertNotNull(badge);
        assertEquals("4", ((TextView) badge.findViewById(R.id.badgeText)).getText().toString());

        // An empty string removes the badge view from the item instead of showing empty text.
        activity.bar.setBadge("", 1);
        assertNull(minaSpel.findViewById(R.id.badge));
    }
}
