/*
 * Hosts the app's main screen: a three-tab bottom bar with a betslip sheet from the base activity,
 * plus the login, KYC, app update and notification flows around it. onCreate injects dependencies,
 * builds the bottom bar, replays the launch intent and subscribes to the login state, betslip
 * summary and KYC streams, handing each subscription to addDestroySubscription. Login state drives
 * the wager badge, the profile tab title and whether the login sheet is shown. afterLoginAction
 * holds a pending tab switch from the moment login is requested until a logged-in state arrives.
 * Three flags survive recreation through the saved instance state bundle.
 */
package se.dravotra.oddset

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import se.dravotra.baseapplication.BaseBetslipActivity
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.HeaderHost
import se.dravotra.baseapplication.Marker
import se.dravotra.baseapplication.bottombar.BottomBarManager
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper
import se.dravotra.baseapplication.analytics.AnalyticsUserHelper
import se.dravotra.baseapplication.betslip.CompactBetslipFragment
import se.dravotra.baseapplication.cookies.CookieDisclaimer
import se.dravotra.baseapplication.kyc.KYC
import se.dravotra.baseapplication.login.LoginManager
import se.dravotra.baseapplication.myprofile.MyProfileHeaderFragment
import se.dravotra.baseapplication.myprofile.MyProfileMainFragment
import se.dravotra.baseapplication.notifications.NotificationBuilder
import se.dravotra.baseapplication.spelansvar.StatusDialogManager
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.component.ComponentProvider
import se.dravotra.debounce.SessionListener
import se.dravotra.modelutils.WagerCounterUtil
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker
import se.dravotra.oddset.betslip.OddsetExpandedBetslipFragment
import se.dravotra.oddset.minaspel.MinaSpelMainFragment
import se.dravotra.oddset.oddset.OddsetMainFragment
import se.dravotra.oddset.oddset.WatchFragment
import se.dravotra.oge.BetslipEngineCallback
import se.dravotra.sport.watching.WatchManager
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.GetActiveWagerCountersReply
import se.dravotra.tools.betslip.BetslipRepository
import se.dravotra.tools.formatters.AmountFormatter
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore
import se.dravotra.update.AppUpdateListener
import se.dravotra.update.AppUpdateManager
import java.util.concurrent.TimeUnit

class MainActivity : BaseBetslipActivity(), AppUpdateListener, HeaderHost, Marker {

    @Inject lateinit var loginManager: LoginManager
    @Inject lateinit var amountFormatter: AmountFormatter

    @Inject lateinit var cookiesDisclaimer: CookieDisclaimer
    @Inject lateinit var notificationBuilder: NotificationBuilder
    @Inject lateinit var oge: BetslipEngineCallback<*, *>
    @Inject lateinit var appUpdateManager: AppUpdateManager
    @Inject lateinit var watchManager: WatchManager
    @Inject lateinit var paymentManager: BetslipRepository
    @Inject lateinit var playerApi: PlayerApi
    @Inject lateinit var playerApiUtil: WagerCounterUtil
    @Inject lateinit var kyc: KYC
    @Inject lateinit var sessionExpiredHandler: SessionListener
    @Inject lateinit var analyticsUserPropertyHelper: AnalyticsUserHelper
    @Inject lateinit var analyticsEventHelper: OddsetAnalyticsTracker
    @Inject lateinit var baseAnalyticsEventHelper: AnalyticsEventHelper
    @Inject lateinit var statusDialogManager2: StatusDialogManager
    @Inject lateinit var settingsManager: PreferenceStore

    /**
     * Null until setupBottomBar runs in onCreate, so every use goes through a safe call and does
     * nothing before then.
     */
    private var bottomBarPresenter: BottomBarManager<MainActivity>? = null

    /**
     * Set once the login sheet has been closed through finishLoginFlow, restored from the saved
     * bundle, and reported by canShowDialogs.
     */
    private var loginDismissed: Boolean = false
    /**
     * True while the login fragment is shown, which makes a back press close the login flow
     * instead of navigating.
     */
    private var loginPending: Boolean = false
    private var appUpdateChecked: Boolean = false
    /**
     * Tab order used for position lookups: menu_minaspel sits at index 1 and menu_profile at index
     * 2.
     */
    private val menuIds: List<Int> =
            listOf(R.id.menu_odds, R.id.menu_minaspel, R.id.menu_profile)
    private var afterLoginAction: AfterLoginAction = AfterLoginAction.NONE

    /**
     * Built lazily on first access in setupBottomBar, after injection, in the same three-tab order
     * as menuIds.
     */
    private val bottomBarFragments: List<BaseFragment> by lazy {
        listOf(OddsetMainFragment.newInstance(this),
                MinaSpelMainFragment.createInstance(this, 0, WatchFragment.newInstance(this)),
                MyProfileMainFragment.newInstance(
                        MyProfileHeaderFragment.newInstance(this, R.style.ThemeOddset), 0))
    }
    /**
     * Only the middle position has a static shortcut ID; the other two are null.
     */
    private val bottomBarShortcutIDs: List<String?> by lazy {
        listOf(null, getString(R.string.static_shortcut_mina_spel_id), null)
    }

    /**
     * Pending navigation to run once a logged-in state arrives; written to the saved bundle so it
     * survives recreation.
     */
    enum class AfterLoginAction {
        NONE,
        SHOW_PROFILE_TAB
    }

    @Inject lateinit var logger: Logger
    @Inject lateinit var loginState: LoginState

    /**
     * Order matters here. The theme is set and fields are injected before super.onCreate. The
     * bottom bar exists before onNewIntent may switch tabs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.ThemeOddset)
        (application as ComponentProvider).component.inject(this)
        super.onCreate(savedInstanceState)
        // Falls back to NONE when there is no saved bundle or the stored value is not an
        // AfterLoginAction.
        afterLoginAction = (savedInstanceState?.getSerializable(
                CompanionKeys.STATE_AFTER_LOGIN_ACTION) as? AfterLoginAction) ?: AfterLoginAction.NONE

        setupBottomBar(savedInstanceState)
        // Treats the launch intent like a new one, so a notification or shortcut that started the
        // activity still selects its tab.
        onNewIntent(intent)
        addDestroySubscription(loginState.getDebouncedStateEvents().subscribe(
                { state -> onLoginStateChanged(state) },
                { t -> logger.fatal("Failed to get login state", t) }))

        val paymentEvents = paymentManager.observeSummary()

        // Refreshes the wager badge after each betslip summary event.
        addDestroySubscription(subscribeWagerCounters(paymentEvents))
        addDestroySubscription(kyc
                .observeStatus()
                .subscribe(
                        { kyc.handleKycStatus(this, loginManager, R.style.ThemeOddsetKYC) },
                        { t -> logger.fatal("Failed to observe kyc status in main activity", t) }))

        // True when there is no saved bundle, that is on a fresh start rather than a recreation.
        // The initial-open event and the betslip restore run only then, and the KYC dialog is
        // shown only on recreation.
        val activityWasKilled = savedInstanceState == null
        if (activityWasKilled) {
            analyticsEventHelper.trackInitialOpen()
        }

        // Login is offered here only when the user is logged out and the sheet was not already
        // dismissed before recreation.
        loginDismissed = savedInstanceState?.getBoolean(CompanionKeys.STATE_LOGIN_DISMISSED) == true
        if(!loginDismissed) {
            if (!(loginState.isLoggedIn)) {
                showLoginScreen(afterLoginAction)
            }
        }

        if (!activityWasKilled) {
            kyc.showKycDialog(this, loginManager)
        }

        // Read from the bundle so a recreated activity does not check for updates a second time;
        // the flag is set before the check starts.
        appUpdateChecked = savedInstanceState?.getBoolean(CompanionKeys.STATE_APPUPDATE_CHECKED) == true
        appUpdateManager.register(
                this,
                this,
                "oddset")

        if (activityWasKilled) {
            oge.restoreSavedBetslip()
        }

        if (!appUpdateChecked) {
            appUpdateChecked = true
            appUpdateManager.checkForUpdate()
        }
    }

    private fun setupBottomBar(savedInstanceState: Bundle?) {
        val bottomBar = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomBar.inflateMenu(R.menu.oddset_bottom_bar_menu)

        val viewPager = findViewById<ViewGroup>(R.id.activity_base_fragment_view_pager)
        bottomBarPresenter = BottomBarManager(savedInstanceState, this, viewPager, bottomBar, bottomBarFragments, menuIds, 0, bottomBarShortcutIDs, settingsManager, baseAnalyticsEventHelper, logger)

        updateProfileTabTitle()
    }

    /**
     * Each upstream event waits 1500 ms, then triggers one getActiveWagerCounters call, and the
     * reply reaches updateWagerBadge on the main thread. Two events 200 ms apart give two
     * requests, and flatMap lets their replies arrive in either order. An error is only logged at
     * verbose level and ends this subscription.
     */
    private fun subscribeWagerCounters(paymentEvents: Observable<*>): Disposable {
        return paymentEvents
                .delay(1500, TimeUnit.MILLISECONDS)
                .flatMap { playerApi.getActiveWagerCounters(null, "mixen") }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.updateWagerBadge(it) }, { logger.verbose("Failed to handle new payment in main activity", it) })
    }

    private fun updateWagerBadge(result: GetActiveWagerCountersReply) {
        setBadge(playerApiUtil.getFirstCounterCount(result))
    }

    /**
     * Reports whether the login sheet has been closed at least once, including across recreation.
     */
    override fun canShowDialogs(): Boolean {
        return loginDismissed
    }

    /**
     * Re-runs KYC handling when the KYC status says a dialog should be visible but none is showing
     * on this activity.
     */
    override fun onResume() {
        super.onResume()
        analyticsUserPropertyHelper.trackUserContext(resources, loginState.isLoggedIn)
        val kycDialogVisible = kyc.userInteractionStatus === KYC.Companion.KYCUserInteractionStatus.DIALOG_VISIBLE
        val kycDialogShowing = kyc.isDialogShowing(this)
        if (kycDialogVisible && !kycDialogShowing) {
            kyc.handleKycStatus(this, loginManager, R.style.ThemeOddsetKYC)
        }
        sessionExpiredHandler.refreshSession()
        cookiesDisclaimer.show(this)
    }

    /**
     * Skips saving and pausing the betslip engine during configuration changes. A rotation keeps
     * it running, and only a real destroy persists its state.
     */
    override fun onDestroy() {
        if (!isChangingConfigurations) {
            oge.saveBetslipState()
            oge.pause()
        }
        super.onDestroy()
    }

    /**
     * Writes the three keys that onCreate reads back; the bottom bar state is added after super.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(CompanionKeys.STATE_LOGIN_DISMISSED, loginDismissed)
        outState.putBoolean(CompanionKeys.STATE_APPUPDATE_CHECKED, appUpdateChecked)
        outState.putSerializable(CompanionKeys.STATE_AFTER_LOGIN_ACTION, afterLoginAction)
        super.onSaveInstanceState(outState)
        bottomBarPresenter?.saveState(outState)
    }

    /**
     * Records the action first, so it is saved if the activity is recreated while the sheet is
     * open. The sheet is placed in the container given by getBottomSheetId.
     */
    private fun showLoginScreen(action: AfterLoginAction) {
        afterLoginAction = action
        val container = findViewById<ViewGroup>(getBottomSheetId())
        loginManager.showLoginFragment(this, container, R.style.ThemeLogin)
        loginPending = true
    }

    override fun onDismiss() {
        super.onDismiss()
        finishLoginFlow()
    }

    /**
     * Shared by sheet dismissal and the back press. An unfinished login clears afterLoginAction,
     * so a later login does not jump to the profile tab. loginPending is cleared only when
     * removeLoginFragment returns true; otherwise back keeps routing here.
     */
    private fun finishLoginFlow() {
        if (afterLoginAction == AfterLoginAction.NONE) {
            liBar?.resetLayout()
        }

        if (!loginState.isLoggedIn) {
            afterLoginAction = AfterLoginAction.NONE
        }

        loginDismissed = true
        if (loginManager.removeLoginFragment(this)) {
            loginPending = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the in-app update flow
        if (requestCode == AppUpdateManager.REQUEST_UPDATE_FLOW) {
            appUpdateManager.onUpdateFlowResult()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * setIntent keeps getIntent in step with the latest intent before the notification and
     * shortcut handlers read it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNotification(intent)
        handleShortcut(intent)
    }

    private fun handleShortcut(intent: Intent) {
        // App shortcuts exist from API 25. Either of the two static shortcut IDs in the intent
        // data opens the mina spel tab.
        if (Build.VERSION.SDK_INT >= 25) {
            val shortcutData = intent.dataString
            shortcutData?.let {
                if (shortcutData == getString(R.string.static_shortcut_mina_spel_id) || shortcutData == getString(R.string.static_shortcut_bevakningar_id)) {
                    bottomBarPresenter?.setCurrentTab(R.id.menu_minaspel)
                }
            }
        }
    }

    /**
     * Any intent carrying notification data switches to the mina spel tab. The draw id goes to
     * watchManager only when the payload is an Int; otherwise it is logged, and the tab switch
     * still stands.
     */
    private fun handleNotification(intent: Intent) {
        val notificationData = notificationBuilder.getNotificationData(intent)
        notificationData?.let {
            analyticsEventHelper.trackLocalNotificationOpen()
            logger.debug("MainActivity.onNewIntent, notification: $notificationData")

            bottomBarPresenter?.setCurrentTab(R.id.menu_minaspel)
            val drawId = notificationData.payload as? Int
            if (drawId != null) {
                watchManager.emitEvent(drawId)
            } else {
                logger.wtf("NotificationData missing payload of Integer type (draw Id)")
            }
        }
    }

    override fun getExpandedFragmentClass(): Class<OddsetExpandedBetslipFragment> {
        return OddsetExpandedBetslipFragment::class.java
    }

    override fun getCompactFragmentClass(): Class<CompactBetslipFragment> {
        return CompactBetslipFragment::class.java
    }

    /**
     * An open login flow consumes back by closing it. Otherwise the base class handles it first,
     * then selectHomeTab, and the result is false when the bottom bar is missing.
     */
    override fun isBackHandledByFragment(): Boolean {
        if (loginPending) {
            finishLoginFlow()
            return true
        }
        return super.isBackHandledByFragment() || bottomBarPresenter?.selectHomeTab() ?: false
    }

    override fun getCurrentFragment(): BaseFragment? {
        return bottomBarPresenter?.getCurrentFragment()
    }

    override fun onSlideOffset2(slideOffset: Float) {
        // A slide offset of zero or below shows the bottom bar, and any positive offset hides it.
        if (slideOffset <= 0) {
            animateShow(true)
        } else {
            animateHide(true)
        }
    }

    override fun animateHide(ignoreSettings: Boolean) {
        bottomBarPresenter?.animateHide(ignoreSettings)
    }

    override fun animateShow(ignoreSettings: Boolean) {
        bottomBarPresenter?.animateShow(ignoreSettings)
    }

    /**
     * Returns true for every menuId except one equal to the profile entry's position in menuIds,
     * which is 2. For that value the answer follows login state, and a logged-out user is sent to
     * login with SHOW_PROFILE_TAB queued.
     */
    override fun isTabAvailable(menuId: Int): Boolean {
        if (menuIds.indexOf(R.id.menu_profile) == menuId) {
            val isLoggedIn = loginState.isLoggedIn
            if (!isLoggedIn) {
                showLoginScreen(AfterLoginAction.SHOW_PROFILE_TAB)
            }
            return isLoggedIn
        }
        return true
    }

    /**
     * When logged in, refreshes the badge once through a one-item stream and runs any queued
     * action. When logged out, sessionType 2 hands over to sessionExpiredHandler, 3 shows login,
     * and any other value shows login and returns to the first tab. Each logged-out state sets the
     * badge to an empty string, and the profile title is refreshed in all cases.
     */
    private fun onLoginStateChanged(state: LoginState) {
        val isLoggedIn = state.isLoggedIn
        val sessionType = state.sessionType
        logger.debug("on login state: $isLoggedIn, balance visible: ${state.isReady}, reason: $sessionType")

        if (isLoggedIn) {
            // Each login adds another subscription, which is kept until destroy.
            addDestroySubscription(subscribeWagerCounters(Observable.just(state)))
            handleAfterLogin()
        } else if (sessionType == 2) {
            sessionExpiredHandler.showLogin(this)
        } else if (sessionType == 3) {
            showLoginScreen(AfterLoginAction.NONE)
        } else {
            showLoginScreen(AfterLoginAction.NONE)
            bottomBarPresenter?.setCurrentTab(menuIds[0])
        }

        if (!isLoggedIn) {
            setBadge("")
        }
        updateProfileTabTitle()
    }

    /**
     * When the login state is ready, the profile tab shows the formatted balance instead of the
     * fixed title.
     */
    private fun updateProfileTabTitle() {
        val title = if (loginState.isReady)
            amountFormatter.getAmountFromString(loginState.getFormattedBalance())
        else
            getString(R.string.tab_title_profil)
        bottomBarPresenter?.setTabTitle(R.id.menu_profile, title)
    }

    /**
     * Consumes the queued action once: it is reset to NONE whatever its value was.
     */
    private fun handleAfterLogin() {
        when (afterLoginAction) {
            AfterLoginAction.SHOW_PROFILE_TAB -> bottomBarPresenter?.setCurrentTab(R.id.menu_profile)
            else -> {}
        }
        afterLoginAction = AfterLoginAction.NONE
    }

    /**
     * The badge goes on the tab at menu_minaspel's position in menuIds, which is 1.
     */
    fun setBadge(badgeValue: String) {
        logger.debug("Wager drawCount badge: $badgeValue")
        bottomBarPresenter?.setBadge(badgeValue, menuIds.indexOf(R.id.menu_minaspel))
    }

    /**
     * The login sheet is attached to the activity's root view.
     */
    override fun getBottomSheetId(): Int {
        return R.id.main_activity_root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bottom_bar
    }

    override fun getBetslipRootId(): Int {
        return R.id.bottom_bar_betslip
    }

    override fun getCompactContainerId(): Int {
        return R.id.bottom_bar_beslip_compact
    }

    override fun getFullContainerId(): Int {
        return R.id.bottom_bar_beslip_full
    }

    companion object {

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate. Changing one means a value saved
         * under the old key is not read back on restore.
         */
        object CompanionKeys {
            const val STATE_APPUPDATE_CHECKED = "state_appupdate_checked"
            const val STATE_LOGIN_DISMISSED = "state_login_dismissed"
            const val STATE_AFTER_LOGIN_ACTION = "state_after_login_action"
        }
    }
}
