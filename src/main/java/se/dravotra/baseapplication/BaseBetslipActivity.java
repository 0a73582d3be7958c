/*
 * Hosts a betslip in a CoordinatorLayout bottom sheet. A compact fragment sits in the sheet, and a
 * full fragment sits in a backdrop container whose alpha follows the slide offset. onCreate wires
 * up the layout, the injected helpers, the insets and the sheet callback. onResume subscribes
 * twice to the betslip stream: once to move the sheet between hidden, collapsed and expanded, and
 * once to queue message dialogs. The sheet state survives recreation through the saved bundle, and
 * a single listener hears every slide and state change.
 */
package se.dravotra.baseapplication;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.LinkedList;
import java.util.Queue;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.behaviors.BetslipBehavior;
import se.dravotra.baseapplication.betslip.BetslipCoordinator;
import se.dravotra.baseapplication.di.InjectorProvider;
import se.dravotra.baseapplication.dialogs.DialogListener;
import se.dravotra.baseapplication.dialogs.GenericSvsDialogFragment;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SwipeableLayout;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.betslip.MessageObject;
import se.dravotra.tools.logging.Logger;

/**
 * An activity that handles a compact and full version of the betslip.
 * The compact is shown on the coordinator layout bottom sheet and the full version is show as a fragment inside the same bottom sheet with a backdrop dimming the content.
 */
public abstract class BaseBetslipActivity extends BaseActivity implements BetslipCoordinator {

    /**
     * Layout passed to setContentView; it must contain the views that onCreate looks up through
     * the betslip id getters.
     */
    protected abstract int getLayoutId();
    protected abstract int getBottomSheetId();

    /**
     * Subclasses return false to keep betslip dialogs waiting in the queue. Waiting dialogs appear
     * only on a later showNextDialog call, which happens when a new message arrives or a dialog
     * closes.
     */
    protected boolean canShowDialogs() {
        return true;
    }

    private final BetslipBehavior betslipBehavior = new BetslipBehavior();
    /**
     * Pending message dialogs in arrival order; at most one is on screen at a time, as tracked by
     * dialogShowing.
     */
    private Queue<GenericSvsDialogFragment> dialogQueue = new LinkedList<>();
    private boolean dialogShowing = false;

    /**
     * These fields are package-private so BetslipActivityInjector can assign them. They are read
     * only after the inject call in onCreate.
     */
    Logger logger3;
    Betslip<?, ?> betslipManager;
    DeviceUtil deviceUtil;
    AnalyticsEventHelper analyticsEventHelper;

    private ViewGroup betslipRoot;
    private View betslipContainer;
    private View backdropView;
    private View compactRootView;
    private SwipeableLayout swipeableLayout;

    /**
     * Holds a single listener; addListener replaces it, and null means nobody is told.
     */
    private BetslipListener stateListener = null;

    /**
     * Maps the sheet offset to the backdrop alpha. For an offset of 0.25, alpha is 0.75 and the
     * backdrop gets 0.25. For any negative offset, between hidden and collapsed, alpha is capped
     * at 1, so the backdrop stays fully transparent.
     */
    private void onSlideOffset(float slideOffset) {
        float alpha = Math.min(1.0f, 1.0f - slideOffset);

        // Don't allow clicks on compact view when expanded
        if (compactRootView == null) {
            compactRootView = betslipContainer.findViewById(R.id.betslip_compact_root);
        }
        // The compact view is clickable unless the offset is exactly 1, the fully expanded
        // position.
        if(compactRootView != null) compactRootView.setClickable(slideOffset != 1f);

        backdropView.setAlpha(1.0f - alpha);

        // Forwarded only while hideable is off, which onExpandBetslip and onCloseBetslip set.
        if(!betslipBehavior.isHideable()) onSlideOffset2(slideOffset);
        if (stateListener != null) {
            stateListener.onSlide(slideOffset);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the betslip views are looked up below.
        setContentView(getLayoutId());

        ((InjectorProvider)getApplication()).getInjector().inject(this);
        setupInsets();
        boolean fresh = savedInstanceState == null;
        logger3.debug("BetslipActivity.onCreate, fresh: " + fresh);

        // If the layout lacks the betslip root, the activity runs without a betslip: it gets no
        // behavior, callback or fragments, and onResume skips the update subscription.
        betslipRoot = findViewById(getBetslipRootId());
        if (betslipRoot != null) {
            betslipContainer = betslipRoot.findViewById(getCompactContainerId());
            backdropView = betslipRoot.findViewById(getFullContainerId());

            // Set the behavior of the CoordinatorLayout
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) betslipRoot.getLayoutParams();
            // Attaching the behavior through the layout params makes betslipBehavior drive the
            // root as a bottom sheet.
            layoutParams.setBehavior(betslipBehavior);

            // Only a fresh start adds fragments. After recreation the fragment manager restores
            // the ones added before, so adding them again would duplicate them.
            if (fresh) {
                setupFragments(betslipRoot);
            } else {
                // Restoring an expanded sheet reapplies the expanded look: a fully opaque backdrop
                // and a non-clickable compact view.
                if(savedInstanceState.getInt("state_bottom_sheet") == BottomSheetBehavior.STATE_EXPANDED) {
                    onSlideOffset(1f);
                }
            }
            // Peek height is measured from the container's first layout.
            setupLayoutListener();
            betslipBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    BaseBetslipActivity.this.onStateChanged(newState);
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    BaseBetslipActivity.this.onSlideOffset(slideOffset);
                }
            });
        } else {
            logger3.warn("Warning, no betslip in activity");
        }
    }

    /**
     * One-shot listener: after the first layout it hands the measured container to
     * updatePeekHeight and removes itself, so it does not react to later layout changes.
     */
    private void setupLayoutListener() {
        betslipContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
               betslipBehavior.updatePeekHeight(betslipContainer);
               betslipContainer.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Starts the sheet hidden and hideable with a transparent backdrop, then adds both fragments
     * in one transaction. If the compact fragment could not be created, the whole root is made
     * invisible and nothing is added.
     */
    private void setupFragments(ViewGroup betslipRoot) {
        betslipBehavior.setHideable(true);
        betslipBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        onSlideOffset(0);

        BaseFragment compactFragment = createCompactFragment();
        BaseFragment fullFragment = createFullFragment();

        logger3.debug("Set betslip fragment, compact: " + compactFragment + ", full: " + fullFragment);
        if (compactFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(betslipContainer.getId(), compactFragment)
                    .add(backdropView.getId(), fullFragment)
                    .commit();
        } else {
            betslipRoot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A second subscription to the same betslip stream. Only holders carrying a message with a
     * non-null type get through, and each such message becomes a queued dialog on the main thread.
     */
    protected void subscribeToBetslip() {
        addSubscription(betslipManager.observeWrappers()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(betslipHolder -> betslipHolder.getMessages() != null && betslipHolder.getMessages().getType() != null)
                .map(betslipHolder -> betslipHolder.getMessages())
                .subscribe(messageObject -> showMessageDialog(messageObject)));
    }

    /**
     * Every close path (abort, accept and close) clears the showing flag and pulls the next
     * dialog, so the queue drains one dialog at a time.
     */
    private void showMessageDialog(MessageObject messageObject) throws Exception {
        logger3.debug("Betslip message: \"" + messageObject + "\"");
        final GenericSvsDialogFragment dialog = new GenericSvsDialogFragment();
        dialog.applyMessage(messageObject);
        dialog.setDialogName("betslip_restored_dialog");
        if (dialog.getAlert()) {
            dialog.setIconRes(R.drawable.ic_close);
        }

        dialog.attachListener(new DialogListener() {
            @Override
            public void onAbort(String dialogName) {
                dialogShowing = false;
                showNextDialog();
            }

            @Override
            public void onAccept(String dialogName) {
                dialogShowing = false;
                showNextDialog();
            }

            @Override
            public void onClose(String dialogName) {
                dialogShowing = false;
                showNextDialog();
            }
        });

        dialogQueue.add(dialog);
        // The filter in subscribeToBetslip drops messages whose type is null; the type is cleared
        // only after the dialog has been queued.
        messageObject.clearType();

        showNextDialog();
    }

    /**
     * Does nothing while dialogs are disallowed, one is already up, or none is waiting. Example:
     * two messages arrive together; the first is shown and sets the flag, and the second waits
     * until a listener callback on the first clears the flag and calls here again.
     */
    private void showNextDialog() {
        logger3.debug("showNextDialogInQueue: " + canShowDialogs() + ", len: " + dialogQueue.size());
        if (!canShowDialogs() || dialogShowing || dialogQueue.isEmpty()) {
            return;
        }

        GenericSvsDialogFragment dialog = dialogQueue.poll();
        dialogShowing = true;
        dialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the expanded look after recreation.
        outState.putInt("state_bottom_sheet", betslipBehavior.getState());
    }

    /**
     * The listener hears every state first. Collapsing or hiding closes the keyboard, collapsing
     * also ends an active betting flow, and expanding is reported to analytics.
     */
    private void onStateChanged(final int state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
        if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_HIDDEN) {
            deviceUtil.hideKeyboard(betslipRoot);
        }

        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            logger3.debug("onStateChanged: Collapsed");
            if (betslipManager.isBetting()) {
                betslipManager.resetBetting();
            }
        }

        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            analyticsEventHelper.trackBetslipOpen();
        }
    }

    @Override
    public void addListener(BetslipListener callback) {
        stateListener = callback;
    }

    @Override
    public void onExpandBetslip() {
        logger3.debug("expandBetslip");
        betslipBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Hideable is turned off after the state change, so the open betslip cannot be swiped away
        // to hidden.
        betslipBehavior.setHideable(false);

        resetSwipeLayout();
    }

    @Override
    public void onCloseBetslip() {
        logger3.debug("collapseBetslip");
        betslipBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        betslipBehavior.setHideable(false);

        resetSwipeLayout();
    }

    /**
     * Hideable is raised before the hidden state is requested, because a bottom sheet behavior
     * refuses the hidden state while not hideable; setupFragments uses the same order.
     */
    public void hideBetslip() {
        logger3.debug("hideBetslip");
        betslipBehavior.setHideable(true);
        betslipBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        onSlideOffset2(0);
    }

    /**
     * The swipeable layout is looked up lazily, like the compact root, and reset on each expand or
     * collapse; if it is missing, the reset is skipped.
     */
    private void resetSwipeLayout() {
        if(swipeableLayout == null) {
            swipeableLayout = betslipContainer.findViewById(R.id.betslip_swipable);
        }
        if(swipeableLayout != null) {
            swipeableLayout.resetPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (betslipRoot != null) {
            // Subscribed on each resume; every holder drives updateBetslip on the main thread.
            addSubscription(betslipManager.observeWrappers()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::updateBetslip));
        }
        subscribeToBetslip();
    }

    /**
     * Reflection needs a no-argument constructor. Any failure is logged and null is returned,
     * which setupFragments turns into an invisible betslip root.
     */
    protected BaseFragment createCompactFragment() {
        Class<? extends BaseFragment> fragmentClass = getCompactFragmentClass();
        try {
            BaseFragment fragment = fragmentClass.newInstance();
            fragment.setArguments(BaseFragment.newArguments("Lägg spel", getThemeColor(R.attr.colorPrimary), R.style.AppTheme));
            return fragment;
        } catch (Exception e) {
            logger3.verbose("Failed to instantiate compact betslip fragment from class: " + fragmentClass, e);
            return null;
        }
    }

    /**
     * Same as createCompactFragment, but for the expanded fragment class.
     */
    protected BaseFragment createFullFragment() {
        Class<? extends BaseFragment> fragmentClass = getExpandedFragmentClass();
        try {
            BaseFragment fragment = fragmentClass.newInstance();
            fragment.setArguments(BaseFragment.newArguments("Lägg spel", getThemeColor(R.attr.colorPrimary), R.style.AppTheme));
            return fragment;
        } catch (Exception e) {
            logger3.verbose("Failed to instantiate full betslip fragment from class: " + fragmentClass, e);
            return null;
        }
    }

    private void setupInsets() {
        // Inset handling is installed only when a full container id is set; 0 is not a valid
        // resource id.
        if (getFullContainerId() != 0) {
            addInsetsListener((v, insets) -> applyNotchInset(v, insets));
        }
    }

    /**
     * Takes over the bottom system inset. For example, a 48 px navigation bar becomes 48 px of
     * bottom padding on the root and the first offset passed to the behavior. The insets passed on
     * carry 0 at the bottom, so later handlers do not apply it again.
     */
    private WindowInsetsCompat applyNotchInset(View view, WindowInsetsCompat insets) {
        int bottomInset = insets.getSystemWindowInsetBottom();
        logger3.debug("Insets: Navigation bar height: " +bottomInset+ ", statusbar height: "+ 0);

        insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), 0);

        if (betslipRoot != null) {
            ViewUtilsKt.setPaddingBottom(betslipRoot, bottomInset);
            betslipBehavior.setOffsets(bottomInset, 0);
        }
        return insets;
    }

    public void updateBetslip(BetslipHolder betslipHolder) {
        boolean quick = betslipHolder.isQuickBet();
        boolean empty = betslipHolder.isEmpty();
        boolean quickActive = betslipManager.isBetting();

        logger3.debug("updateBetslip, quick: " + quick + ", quickActive: " + quickActive + ", empty: " + empty);

        // A quick-bet holder while betting is inactive, or the reverse, is mid-transition. For
        // example, quick true with isBetting false returns without moving the sheet.
        if (quickActive != quick) {
            // Transitioning, ignore.
            return;
        }

        // Precedence: an empty betslip hides, active quick betting expands, and only then is
        // collapsing considered.
        if (empty) {
            hideBetslip();
        } else if (quickActive) {
            onExpandBetslip();
        } else if (betslipBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN || betslipBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
            onCloseBetslip();
        }
    }

    @Override
    public boolean isBackHandledByFragment() {
        // Back first collapses an expanded betslip and consumes the press; otherwise the
        // superclass decides.
        if (betslipBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            onCloseBetslip();
            return true;
        }
        return super.isBackHandledByFragment();
    }
}
