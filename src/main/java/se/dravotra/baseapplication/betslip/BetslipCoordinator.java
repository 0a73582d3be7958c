package se.dravotra.baseapplication.betslip;

import se.dravotra.baseapplication.BaseFragment;

/**
 * The host activity implements this. CompactBetslipFragment casts its context to it in onAttach.
 */
public interface BetslipCoordinator {
    void addListener(BetslipListener l);

    void onExpandBetslip();

    void onCloseBetslip();

    /**
     * Gets the BetslipFragment class for expanded content.
     *
     * @return expanded fragment class
     */
    Class<? extends AbstractExpandedBetslipFragment> getExpandedFragmentClass();

    /**
     * Gets the BetslipFragment class for compact content.
     *
     * @return fragment class
     */
    Class<? extends BaseFragment> getCompactFragmentClass();

    int getBetslipRootId();

    int getCompactContainerId();

    int getFullContainerId();

    void onSlideOffset2(float slideOffset);

    interface BetslipListener {
        void onSlide(float slideOffset);

        /**
         * CompactBetslipFragment treats state 3 as expanded.
         */
        void onStateChanged(int newState);
    }
}
