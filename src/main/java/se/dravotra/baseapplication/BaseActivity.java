/*
 * Abstract activity base that injects its dependencies from the application, re-creates itself
 * when the saved night mode changes, fans window insets out to registered listeners and ties Rx
 * subscriptions to the pause and destroy steps of the lifecycle. Injection in onCreate must come
 * first, because the theme manager is read right after it. On each resume it reports orientation
 * and screen views to analytics, reconnects the socket and subscribes to time-limit warnings,
 * reality checks and debounced login state, all of which onPause disposes. The fragment in
 * activity_base_fragment_container gets back presses first and can hand the activity its toolbar
 * through onFragmentReady.
 */
package se.dravotra.baseapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import se.dravotra.analytics.GenericAnalyticsScreenView;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.di.InjectorProvider;
import se.dravotra.baseapplication.libar.LiBar;
import se.dravotra.baseapplication.nightmode.NightModeHelper;
import se.dravotra.baseapplication.spelansvar.StatusDialogManager;
import se.dravotra.baseapplication.spelansvar.realitycheck.RealityCheckManager;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager;
import se.dravotra.baseapplication.spelpaus.SpelpausManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.baseapplication.state.SessionKeepAlive;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.tools.events.SingleEvent;
import se.dravotra.tools.logging.Logger;

public abstract class BaseActivity extends AppCompatActivity implements FragmentHost {

    /**
     * Fields from here to statusDialogManager have package access so BaseActivityInjector can
     * assign them; they stay null until the inject call in onCreate.
     */
    SocketCore socket;
    LoginState loginState;
    AnalyticsEventHelper analyticsHelper;
    Logger logger;
    TimeLimitsManager timeLimitsManager;
    RealityCheckManager realityCheckManager;
    SpelpausManager spelpausManager;
    SessionKeepAlive sessionTimer;
    NightModeHelper themeManager;
    StatusDialogManager statusDialogManager;

    /**
     * Night-mode value read at creation; onRestart compares it with the current saved value.
     */
    private int themeVersion;

    /**
     * Kept as one object so installInsetsListener can remove and re-add the same instance; a new
     * method reference would not be equal to the stored one.
     */
    private OnApplyWindowInsetsListener insetsListener = this::onApplyInsets;
    private List<OnApplyWindowInsetsListener> insetsListeners = new ArrayList<>();
    /**
     * Copy of the last insets the root view delivered, null until the first dispatch; fragments
     * read it to pad views that appear after that dispatch.
     */
    private WindowInsetsCompat windowInsets;

    private Snackbar snackbar = null;
    /**
     * Cleared in onPause; destroySubscriptions is cleared in onDestroy. clear() disposes the
     * contents but keeps each container usable for the next resume.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable destroySubscriptions = new CompositeDisposable();

    /**
     * finish() checks fadeOnFinish first, so skipExitAnimation only matters while fading is off.
     */
    private boolean fadeOnFinish = false;
    private boolean skipExitAnimation = false;

    /**
     * Static, so one value is shared by every BaseActivity in the process; starting at portrait
     * means a first resume in landscape is reported.
     */
    private static int lastOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * With a holder, its transition options are used and it may update the intent before the
     * start; with null the activity starts without options.
     */
    public static void startActivityWithTransition(Activity startingActivity, Intent intent, GroupListViewHolder transitionHolder) {
        ActivityOptionsCompat options = null;
        if (transitionHolder != null) {
            options = transitionHolder.createActivityOptions(startingActivity);
            transitionHolder.onNewIntent(intent);
        }
        startActivityWithOptions(startingActivity, intent, options);
    }

    public static void startActivityWithOptions(Context context, Intent intent, ActivityOptionsCompat options) {
        Bundle bundle = options == null ? null : options.toBundle();
        // The options bundle is also put in the intent as arg_options_bundle, null when there are
        // no options.
        intent.putExtra("arg_options_bundle", bundle);
        context.startActivity(intent, bundle);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        ((InjectorProvider) getApplication()).getInjector().inject(this);

        // Night mode is reapplied only on a fresh start, not on a restore from saved state; both
        // steps run before super.onCreate.
        if (savedInstanceState == null) {
            themeManager.reapplyNightMode();
        }
        themeVersion = themeManager.getSavedNightMode();
        super.onCreate(savedInstanceState);

        // Observed with this activity as lifecycle owner, so events arrive only while the
        // activity's lifecycle allows it.
        if (spelpausManager != null) {
            spelpausManager.getEventLiveData().observe(this, this::onSpelpausEvent);
        }
    }

    private void onSpelpausEvent(SingleEvent event) {
        spelpausManager.handleEvent(event, this);
    }

    @Override protected void onRestart() {
        super.onRestart();
        // For example, themeVersion 1 with a saved mode of 2 after returning from another screen
        // leads to recreate().
        if (themeManager.getSavedNightMode() != themeVersion) {
            recreate();
        }
    }

    /**
     * Each setContentView overload reruns installInsetsListener, because the content root view has
     * just been replaced.
     */
    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        installInsetsListener();
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        installInsetsListener();
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        installInsetsListener();
    }

    /**
     * Own listener is removed first so it is never in the list twice. With list [own, fragment]
     * this removes own, sees one listener left and attaches the root listener to the new root,
     * then appends own. With an empty list nothing attaches here and addInsetsListener attaches
     * instead.
     */
    private void installInsetsListener() {
        insetsListeners.remove(insetsListener);
        View rootView = getContentRoot();
        if (rootView != null && insetsListeners.size() > 0) {
            ViewCompat.setOnApplyWindowInsetsListener(rootView, this::onRootInsets);
        }
        addInsetsListener(insetsListener);
    }

    /**
     * The returned value is ignored by onRootInsets, which passes the same insets to every
     * listener.
     */
    private WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        applyNotchInset(v, insets);
        return insets;
    }

    /**
     * Pads the view tagged tag_notch below the given view by the top system window inset; nothing
     * happens when no view has the tag.
     */
    private void applyNotchInset(View rootView, WindowInsetsCompat insets) {
        View header = rootView.findViewWithTag(getString(R.string.tag_notch));
        if (header != null) {
            ViewUtilsKt.setPaddingTop(header, insets.getSystemWindowInsetTop());
        }
    }

    @Override public void onUserInteraction() {
        super.onUserInteraction();
        // Every user touch or key event is forwarded to the session timer.
        sessionTimer.onUserInteraction();
    }

    public LiBar getLiBar() {
        return findViewById(R.id.liBar);
    }

    /**
     * First child of android.R.id.content, the root of the layout given to setContentView; null
     * before any content is set.
     */
    public View getContentRoot() {
        ViewGroup decorView = findViewById(android.R.id.content);
        return decorView.getChildAt(0);
    }

    public WindowInsetsCompat getWindowInsets() {
        // Null until the root view has received insets at least once.
        return windowInsets;
    }

    /**
     * The root view listener is installed when the first listener is added and again each time
     * content is set. Later listeners
     * join the list and are called from onRootInsets. If the content root is null at that point,
     * only an error is logged.
     */
    public void addInsetsListener(OnApplyWindowInsetsListener listener) {
        // The listener stays in the list even when the root is null, so the next setContentView
        // attaches the root listener and it is reached then.
        boolean addRootListener = insetsListeners.size() == 0;
        insetsListeners.add(listener);
        if (addRootListener) {
            View rootView = getContentRoot();
            if (rootView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, this::onRootInsets);
            } else {
                logger.error("Failed to add root inset listener, rootView=null: " + this.getClass().getSimpleName());
            }
        }
    }

    /**
     * Listeners run in the order they were added, all with the same insets; they must not add or
     * remove listeners during this loop, since the list is iterated directly.
     */
    private WindowInsetsCompat onRootInsets(View v, WindowInsetsCompat insets) {
        windowInsets = new WindowInsetsCompat(insets);
        for (OnApplyWindowInsetsListener listener : insetsListeners) {
            listener.onApplyWindowInsets(v, insets);
        }
        return insets;
    }

    /**
     * The root listener stays attached even when the list becomes empty.
     */
    public void removeInsetsListener(OnApplyWindowInsetsListener listener) {
        insetsListeners.remove(listener);
    }

    /**
     * Disposed at the next onPause; addDestroySubscription keeps a subscription until onDestroy.
     */
    protected void addSubscription(Disposable subscription) {
        subscriptions.add(subscription);
    }

    protected void addDestroySubscription(Disposable subscription) {
        destroySubscriptions.add(subscription);
    }

    @Override protected void onResume() {
        super.onResume();

        int orientation = getResources().getConfiguration().orientation;
        // Only a change since the last resume of any BaseActivity is tracked.
        if (lastOrientation != orientation) {
            analyticsHelper.trackOrientationChange(orientation);
            lastOrientation = orientation;
        }

        BaseFragment currentFragment = getCurrentFragment();
        // Uses the fragment's class name and getAnalyticsName(), which is null unless the fragment
        // overrides it.
        if (currentFragment != null) {
            analyticsHelper.trackScreenView(new GenericAnalyticsScreenView(this, currentFragment.getClass()
                .getSimpleName(), currentFragment.getAnalyticsName()));
        }

        socket.reconnect();
        // Time-limit warnings are subscribed only when enabled, reality checks always; both go
        // into subscriptions, so the clear in onPause prevents duplicates on the next resume.
        if (timeLimitsManager.isTimeLimitsEnabled()) {
            subscriptions.add(timeLimitsManager.getWarnings()
                .subscribe(this::onTimeLimitEvent, this::onTimeLimitsError));
        }
        subscriptions.add(realityCheckManager.getRealityChecks()
            .subscribe(this::onRealityCheckEvent, this::onRealityCheckError));
        if (spelpausManager.canShow()) {
            spelpausManager.showForActivity(this);
        }
        // Login state arrives debounced; onLoginStateChanged acts only on logged-in states.
        addSubscription(loginState
            .getDebouncedStateEvents()
            .subscribe(this::onLoginStateChanged, this::onLoginStateError));

    }

    private void onTimeLimitEvent(TimeLimitsManager.Companion.Warning warning) throws Exception {
        timeLimitsManager.showWarning(warning, this);
    }

    /**
     * Errors are logged as fatal; after onError the stream has ended and only a later resume
     * subscribes again.
     */
    private void onTimeLimitsError(Throwable throwable) throws Exception {
        logger.fatal("Could not subscribe to warnings from time limits manager", throwable);
    }

    private void onRealityCheckEvent(RealityCheckManager.Companion.RealityCheck realityCheck) throws Exception {
        realityCheckManager.showRealityCheck(realityCheck, this);
    }

    private void onRealityCheckError(Throwable throwable) throws Exception {
        logger.fatal("Could not subscribe to reality checks from reality check manager", throwable);
    }

    private void onLoginStateError(Throwable t) throws Exception {
        logger.fatal("Failed to get login state", t);
    }

    /**
     * Logged-out states are ignored here.
     */
    private void onLoginStateChanged(LoginState state) {
        if (state.isLoggedIn()) {
            statusDialogManager.showIfLoginChanged(this, state);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Runs after super.onPause, disposing everything added in onResume or through
        // addSubscription.
        subscriptions.clear();
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        destroySubscriptions.clear();
    }

    public void setFadeOnFinish(boolean fadeOnFinish) {
        this.fadeOnFinish = fadeOnFinish;
    }

    public void setSkipExitAnimation(boolean skipExitAnimation) {
        this.skipExitAnimation = skipExitAnimation;
    }

    /**
     * The pending transition is overridden after super.finish. fadeOnFinish true fades regardless
     * of skipExitAnimation; both false plays the reverse horizontal pair; only skipExitAnimation
     * true leaves the default transition.
     */
    @Override public void finish() {
        super.finish();
        if (fadeOnFinish) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (!skipExitAnimation) {
            overridePendingTransition(R.anim.activity_transition_exit_horizontal_reverse, R.anim.activity_transition_enter_horizontal_reverse);
        }
    }

    public int getThemeColor(int attrResId) {
        TypedValue typedValue = new TypedValue();
        // typedValue is new, so its data field is 0 when passed as the style resource; getColor
        // returns 0 when the attribute holds no color, and the array is recycled afterwards.
        TypedArray arr = obtainStyledAttributes(typedValue.data, new int[] {
            attrResId,
        });
        int color = arr.getColor(0, 0);
        arr.recycle();
        return color;
    }

    @Override public void setSupportActionBar(Toolbar toolbar) {
        logger.debug("BaseActivity.setSupportActionBar: " + toolbar);
        // A null toolbar is only logged, so the current action bar stays in place.
        if (toolbar != null) {
            super.setSupportActionBar(toolbar);
        }
    }

    @Override public void onFragmentReady(BaseFragment fragment) {
        // Called by a fragment after its first data load; without a fragment or toolbar nothing
        // changes.
        Toolbar toolbar = fragment != null ? fragment.getToolbar() : null;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override public void onDismiss() {
        // Pops the activity's fragment back stack; the pop is carried out asynchronously by the
        // fragment manager.
        getSupportFragmentManager().popBackStack();
    }

    @Override public void onBackPressed() {
        // The current fragment gets the first chance; the default back behaviour runs only when it
        // returns false or there is none.
        if (!isBackHandledByFragment()) {
            super.onBackPressed();
        }
    }

    public boolean isBackHandledByFragment() {
        BaseFragment currentFragment = getCurrentFragment();
        return currentFragment != null && currentFragment.handleBack();
    }

    public BaseFragment getCurrentFragment() {
        // The container must hold a BaseFragment or nothing, as the cast is unchecked; returns
        // null when it is empty.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.activity_base_fragment_container);
    }

}
