/*
 * Shows the collapsed betslip bar. On attach it requires the activity to implement
 * BetslipCoordinator and registers itself as that coordinator's listener. It receives its
 * collaborators by injection in onCreate and binds its views in onCreateView. On each resume it
 * subscribes to the betslip's stream of holders, so updateView redraws the bar on the main thread.
 * Taps and swipes go either to the coordinator (expand, close) or to the betslip (clear coupons),
 * and coordinator state changes swap the close button and the right section. updateView reads both
 * the injected fields and the bound views, so it depends on onCreate and onCreateView having run
 * first.
 */
package se.dravotra.baseapplication.betslip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.di.InjectorProvider;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SvsOddsTextView;
import se.dravotra.gui.widget.SwipeableLayout;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.betslip.BetslipHandler;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;

public class CompactBetslipFragment extends BaseFragmentNoMVP implements BetslipCoordinator.BetslipListener {

    /**
     * These five fields are package-private so they can be assigned from outside the class, as
     * CompactBetslipInjector does. They stay null until the injection in onCreate.
     */
    Betslip<?, ?> betslipManager;

    AmountFormatter oddsFormatter;

    LoginUserSettingsManager loginCoordinator;

    BetslipHandler<?> betslipSummary;

    Logger logger;

    private View rightSection;
    private View badge;
    private TextView leftTitle;
    private TextView leftBadge;
    private TextView middleTitle;
    private SvsOddsTextView totalOdds;
    private TextView rightTitle;
    private View closeButton;
    private SwipeableLayout swipeableLayout;

    private BetslipCoordinator betslipCoordinator;
    /**
     * Placeholder passed with every odds value to SvsOddsTextView.setOdds. Its id never changes,
     * so each call hands the view the same holder.
     */
    private final GroupListAdapter.DataHolder<Void> dummyOddsHolder = new GroupListAdapter
        .DataHolder<Void>(null) {
        @Override
        public Object getId() {
            return "dummy betslip odds data holder";
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to any other context throws, so betslipCoordinator is never null once onAttach
        // has returned.
        if (context instanceof BetslipCoordinator) {
            betslipCoordinator = (BetslipCoordinator) context;
            betslipCoordinator.addListener(this);
        } else {
            throw new IllegalArgumentException("BetslipFragment's parent activity must implement BetslipCoordinator");
        }
    }

    @Override
    public void onDetach() {
        // The context is read before super.onDetach() runs. The coordinator is then handed null in
        // place of this fragment. The instanceof check also skips the call when the context is
        // null.
        Context context = getContext();

        if (context instanceof BetslipCoordinator) {
            ((BetslipCoordinator) context).addListener(null);
        }

        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After super, the fields are injected through the application's InjectorProvider. The
        // Application must implement it or the cast throws ClassCastException, and logger is only
        // usable after the injection.
        super.onCreate(savedInstanceState);
        ((InjectorProvider) getActivity().getApplication()).getInjector().inject(this);
        logger.debug("Created new BetslipFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a new inflater built from the fragment's context rather than the one
        // passed in. attachToRoot is false because the fragment manager adds the returned view
        // itself.
        LayoutInflater originalInflater = LayoutInflater.from(getContext());

        View v = originalInflater.inflate(AppResources.LayoutResources.betslip_compact, container,
            false);
        rightSection = v.findViewById(AppResources.IdResources.betslip_compact_section_right);
        leftTitle = v.findViewById(AppResources.IdResources.betslip_compact_section_left_title);
        leftBadge = v.findViewById(AppResources.IdResources.betslip_compact_section_left_badge);
        middleTitle = v.findViewById(AppResources.IdResources.betslip_compact_section_middle_title);
        totalOdds =
            v.findViewById(AppResources.IdResources.betslip_compact_section_middle_total_odds);
        totalOdds.setLargeIndicator(true);
        totalOdds.setMonochromeIndicator(true);
        rightTitle = v.findViewById(AppResources.IdResources.betslip_compact_section_right_title);
        badge = v.findViewById(AppResources.IdResources.betslip_compact_badge);
        closeButton = v.findViewById(AppResources.IdResources.betslip_compact_section_close);
        closeButton.setOnClickListener(this::onCloseClicked);
        closeButton.setVisibility(View.GONE);

        // The layout's root must be a SwipeableLayout or this cast throws. Swiping it clears the
        // coupons, just like the clear button does.
        swipeableLayout = (SwipeableLayout) v;
        swipeableLayout.setOnActionListener(this::onSwiped);

        // The tap target for expanding is the root's first child, so the layout needs at least one
        // child under its root.
        v.findViewById(AppResources.IdResources.betslip_compact_clear).setOnClickListener
            (this::onClearClicked);
        ((ViewGroup) v).getChildAt(0).setOnClickListener(this::onExpandClicked);
        return v;
    }

    private void onCloseClicked(View v) {
        betslipCoordinator.onCloseBetslip();
    }

    private void onSwiped() {
        betslipManager.clearCoupons();
    }

    private void onClearClicked(View v) {
        betslipManager.clearCoupons();
    }

    private void onExpandClicked(View v) {
        betslipCoordinator.onExpandBetslip();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references when the hierarchy is torn down, because the fragment instance
        // can outlive its views.
        rightSection = null;
        badge = null;
        leftTitle = null;
        leftBadge = null;
        middleTitle = null;
        totalOdds = null;
        rightTitle = null;
        closeButton = null;
        swipeableLayout = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again on every resume, and each emitted BetslipHolder redraws the bar.
        // observeOn moves delivery to the main thread because updateView touches views.
        addSubscription(betslipManager.observeWrappers().observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::updateView, this::onBetslipError));
    }

    /**
     * Stream errors are only logged. In RxJava an error ends the subscription, so the bar stops
     * updating until the next onResume subscribes again.
     */
    private void onBetslipError(Throwable throwable) throws Exception {
        logger.fatal("Failed to update betslip", throwable);
    }

    private void updateView(BetslipHolder betslipHolder) {
        // An empty betslip disables swiping. The badge is activated for a valid betslip and
        // selected when it has coupons.
        swipeableLayout.setEnabled(!betslipHolder.isEmpty());
        boolean hasContent = betslipSummary.isValid(betslipHolder);
        badge.setActivated(hasContent);
        boolean nothingToBeSelected = betslipSummary.hasNoCoupons(betslipHolder);
        badge.setSelected(!nothingToBeSelected);

        leftTitle.setText(betslipSummary.getModeText(betslipHolder));
        leftBadge.setText(String.valueOf(betslipSummary.getGameCount(betslipHolder)));

        // System mode shows the highest possible odds, a single bet shows the total odds, and any
        // other case hides both views. In system mode the views stay laid out, but they turn
        // invisible when the odds are not above zero: 0.0 gives INVISIBLE, while 2.35 gives
        // VISIBLE.
        if (betslipSummary.isSystemMode(betslipHolder)) {
            double highestPossibleOdds = betslipSummary.getLastSystemOdds(betslipHolder);

            middleTitle.setText(AppResources.Strings.betslip_fragment_highest_odds);
            String formattedOdds = oddsFormatter.formatDouble(highestPossibleOdds);
            totalOdds.setOdds(formattedOdds, dummyOddsHolder);

            int visibility = highestPossibleOdds > 0 ? View.VISIBLE : View.INVISIBLE;
            middleTitle.setVisibility(visibility);
            totalOdds.setVisibility(visibility);
        } else if (betslipSummary.isSingleBet(betslipHolder)) {
            middleTitle.setText(AppResources.Strings.betslip_fragment_total_odds);
            String formattedOdds = oddsFormatter.formatDouble(betslipSummary.getTotalOdds(betslipHolder));
            totalOdds.setOdds(formattedOdds, dummyOddsHolder);

            middleTitle.setVisibility(View.VISIBLE);
            totalOdds.setVisibility(View.VISIBLE);
        } else {
            middleTitle.setVisibility(View.INVISIBLE);
            totalOdds.setVisibility(View.INVISIBLE);
        }

        // The handler receives the localized expand-button string along with the holder and
        // returns the text for the right title.
        String message = betslipSummary
            .getFormattedTotalStake(betslipHolder,
                getString(AppResources.Strings.betslip_fragment_expand_betslip_button));
        rightTitle.setText(message);

        // The right section is activated when the betslip is valid or payment is enabled.
        rightSection.setActivated(hasContent || betslipSummary.isPayEnabled(betslipHolder));
    }

    @Override
    public void onStateChanged(int newState) {
        // 3 is the expanded state
        final boolean isExpanded = newState == 3;

        // In the expanded state the close button is shown and the right section is removed. Any
        // other state, such as 4, does the reverse. Only expanding triggers the balance refresh.
        ViewUtilsKt.setVisibleOrGone(closeButton, isExpanded);
        ViewUtilsKt.setVisibleOrGone(rightSection, !isExpanded);

        if (isExpanded) {
            loginCoordinator.updateBalanceIfNeeded();
        }
    }

    /**
     * Slide offsets are ignored, so only the settled state changes this bar.
     */
    @Override
    public void onSlide(float slideOffset) {
    }

    /**
     * The compact bar has no toolbar of its own, so it returns null.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }
}
