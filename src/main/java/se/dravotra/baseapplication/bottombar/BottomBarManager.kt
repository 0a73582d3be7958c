/*
 * Drives a BottomNavigationView hosted by an activity. Each menu id is mapped through its index in
 * bottomItems to the fragment at the same position in a pager adapter. Selecting an item attaches
 * that fragment in fragmentContainer and detaches the previous one. currentTab holds the shown
 * position, is written by saveState and is restored in the constructor, falling back to
 * defaultPosition. The bar also slides out and back unless the user locked it in preferences,
 * takes custom titles and badges, reports launcher shortcut use and is padded for the bottom
 * system inset.
 */
package se.dravotra.baseapplication.bottombar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import se.dravotra.analytics.GenericAnalyticsScreenView
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.BaseActivity
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.BaseFragmentPagerAdapter
import se.dravotra.baseapplication.HeaderHost
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper
import se.dravotra.gui.utils.setPaddingBottom
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore

/**
 * bottomItems, fragments and bottomBarShortcutIDs are all read by the same position, so they must
 * match in order and size; a menu id missing from bottomItems yields index -1.
 */
class BottomBarManager<T>(savedInstanceState: Bundle?,
                         private val bottomBarContainer: T,
                         private val fragmentContainer: ViewGroup,
                         private val bottomNavigationView: BottomNavigationView,
                         fragments: List<BaseFragment>,
                         private val bottomItems: List<Int>,
                         private val defaultPosition: Int,
                         private val bottomBarShortcutIDs: List<String?>,
                         private val settingsManager: PreferenceStore,
                         private val analytics: AnalyticsEventHelper,
                         private val logger: Logger) : BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener, HeaderHost where T : BaseActivity, T : HeaderHost {

    private val fragmentManager = bottomBarContainer.supportFragmentManager
    private val navAdapter = NavAdapter(fragmentManager, fragments, defaultPosition, logger)
    /**
     * -1 means no tab has been shown yet; getCurrentFragment then falls back to position 0, and
     * switchTab skips the detach step.
     */
    private var currentTab = -1

    init {

        // The padding is applied in a posted runnable, and the insets are returned unconsumed so
        // other listeners still receive them.
        bottomBarContainer.addInsetsListener(OnApplyWindowInsetsListener { view, windowInsets ->
            view.post { bottomNavigationView.setPaddingBottom(windowInsets.systemWindowInsetBottom) }
            windowInsets
        })

        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        bottomNavigationView.setOnNavigationItemReselectedListener(this)
        bottomNavigationView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED

        // Property initializers run before this block, so navAdapter already exists when the tab
        // is restored.
        restoreSelectedTab(savedInstanceState)
    }

    fun getCurrentFragment(): BaseFragment {
        return navAdapter.getFragment(if (currentTab == -1) 0 else currentTab)
    }

    companion object {
        private const val TAG = "BottomBarManager"
    }

    private fun restoreSelectedTab(savedInstanceState: Bundle?) {

        // A missing bundle or missing key both give -1 and take the default path.
        val savedTab = savedInstanceState?.getInt(STATE_SELECTED_TAB, -1) ?: -1

        if (savedTab != -1) {

            logger.debug("$TAG restoring page: $savedTab")

            navAdapter.instantiateItem(fragmentContainer, savedTab)
            // This is set directly rather than through switchTab, so no screen view or shortcut
            // use is reported for a restored tab.
            currentTab = savedTab

            // Try to restore the tab selection to the restored tab. If failing, switch to default tab.
            if (!bottomBarContainer.isTabAvailable(savedTab)) {

                logger.debug("$TAG restored page not available, switch to default: $defaultPosition")

                switchTab(defaultPosition)
                // switchTab does not touch the menu's checked state, so the default item is
                // checked separately, 1000 ms later.
                bottomNavigationView.postDelayed({
                    bottomNavigationView.menu.getItem(defaultPosition).isChecked = true
                }, 1000)
            }
        } else {
            logger.debug("$TAG init default: $defaultPosition")
            switchTab(defaultPosition)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putInt(STATE_SELECTED_TAB, currentTab)
    }

    /**
     * Setting selectedItemId fires onNavigationItemSelected, which performs the switch; the result
     * is true only when the selection was actually changed.
     */
    fun selectHomeTab(): Boolean {
        return if (currentTab != 0) {
            bottomNavigationView.selectedItemId = bottomItems[0]
            true
        } else {
            false
        }
    }

    @SuppressLint("RestrictedApi")
    fun setTabTitle(menuId: Int, title: String) {
        val index = bottomItems.indexOf(menuId)
        // This relies on the menu view being the first child of the BottomNavigationView; both the
        // title and the badge code cast it without checking.
        val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val bottomItemView = menuView.getChildAt(index) as BottomNavigationItemView
        // The title is set on the item view and on the menu item so both show the same text.
        bottomItemView.setTitle(title)
        val menuItem = bottomNavigationView.menu.getItem(bottomItems.indexOf(menuId))
        menuItem.title = title
    }

    fun setBadge(badgeText: String?, index: Int) {
        val menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val bottomItemView = menuView.getChildAt(index) as BottomNavigationItemView
        var badge: View? = bottomItemView.findViewById(AppResources.IdResources.badge)
        // Null or empty text removes the badge, while non-empty text inflates the badge once and
        // reuses it afterwards.
        if (badgeText != null && badgeText.isNotEmpty()) {
            if (badge == null) {
                // Inflating into the item view attaches the badge and returns the item view
                badge = LayoutInflater.from(bottomNavigationView.context).inflate(AppResources.LayoutResources.bottom_bar_item_badge, bottomItemView)
            }
            // badge is non-null here: either it was found, or inflate returned the item view,
            // which now contains the badge ids.
            val textView = badge!!.findViewById<TextView>(AppResources.IdResources.badgeText)
            textView.text = badgeText

        } else {
            // remove the old badge
            if (badge != null)
                bottomItemView.removeView(badge)
        }
    }

    fun showBottomBar() {
        bottomNavigationView.visibility = View.VISIBLE
    }

    override fun animateHide(ignoreSettings: Boolean) {
        // Skipped when the user's lockedBottomBar preference is set, unless ignoreSettings
        // overrides it; the bar slides down by its own height.
        if (ignoreSettings || !settingsManager.getBoolean("profileSettings", "lockedBottomBar", false)) {
            ViewCompat.animate(bottomNavigationView)
                    .translationY(bottomNavigationView.height.toFloat())
                    .setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                    .setDuration(bottomBarContainer.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .setStartDelay(0)
                    .start()
        } else {
            showBottomBar()
        }
    }

    override fun animateShow(ignoreSettings: Boolean) {
        if (ignoreSettings || !settingsManager.getBoolean("profileSettings", "lockedBottomBar", false)) {
            ViewCompat.animate(bottomNavigationView)
                    .translationY(0f)
                    .setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                    .setDuration(bottomBarContainer.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .setStartDelay(0)
                    .start()
        } else {
            showBottomBar()
        }
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        val position = bottomItems.indexOf(item.itemId)
        // Tapping the current item resets its fragment instead of switching tabs.
        navAdapter.resetFragment(position)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning false, when the tab is current or unavailable, tells the view not to mark the
        // item selected.
        return switchTab(bottomItems.indexOf(item.itemId))
    }

    fun setCurrentTab(menuId: Int) {
        logger.debug("BottomBarManager.setCurrentTab, id: $menuId pos: ${bottomItems.indexOf(menuId)}")
        // This goes through the selection listener, so the switch follows the same path as a user
        // tap.
        bottomNavigationView.selectedItemId = menuId
    }

    private fun switchTab(position: Int): Boolean {

        logger.debug("$TAG.setCurrentBottomBarTab: $position")

        // For example, with currentTab 2, a request for position 2 returns false and does nothing.
        if (position != currentTab && bottomBarContainer.isTabAvailable(position)) {

            // The adapter calls run in the order a pager drives an adapter: instantiate, mark
            // primary, finish the update.
            val item = navAdapter.instantiateItem(fragmentContainer, position)
            navAdapter.setPrimaryItem(fragmentContainer, position, item)
            navAdapter.finishUpdate(fragmentContainer)

            // On the first switch there is no previous fragment to detach and no screen view is
            // tracked.
            if (currentTab != -1) {
                val ft = fragmentManager.beginTransaction().detach(navAdapter.getFragment(currentTab))
                ft.attach(item as Fragment).commit()
                val simpleName = item.javaClass.simpleName
                // Falls back to the class simple name when the item is not a BaseFragment or has
                // no analytics name.
                val screenName = (item as? BaseFragment)?.getAnalyticsName() ?: simpleName
                analytics.trackScreenView(GenericAnalyticsScreenView(bottomBarContainer as Activity, simpleName, screenName))
            }

            // ShortcutManager needs API 25; a null shortcut id means that tab has no shortcut to
            // report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val actionId = bottomBarShortcutIDs[position]
                if (actionId != null) {
                    logger.debug("BottomBarActivity.reportShortcutUsed: $actionId")
                    val shortcutManager = bottomNavigationView.context.getSystemService(ShortcutManager::class.java)
                    shortcutManager?.reportShortcutUsed(actionId)
                }
            }

            // currentTab is updated last because the detach above still has to find the previous
            // tab.
            currentTab = position
            return true
        } else {
            return false
        }
    }

    private class NavAdapter(fm: FragmentManager, fragments: List<BaseFragment>, defaultPosition: Int, logger: Logger) : BaseFragmentPagerAdapter(fm, logger) {
        init {
            setFragments(fragments, defaultPosition)
        }
    }

    /**
     * This host answers true for every position; switchTab and restoreSelectedTab ask
     * bottomBarContainer instead.
     */
    override fun isTabAvailable(position: Int) = true
}

/**
 * The key under which saveState stores currentTab and the constructor reads it back.
 */
private const val STATE_SELECTED_TAB = "state_selected_tab"
