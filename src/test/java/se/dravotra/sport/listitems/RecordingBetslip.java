/*
 * Test double for Betslip. matchesOutcome reports only the outcome held in picked, and every
 * stream method returns an observable that never emits. Of the other methods, only the mode,
 * system size, amount and coupon calls leave a trace: a short string in calls that tests compare
 * against expected lists.
 */
package se.dravotra.sport.listitems;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.tools.betslip.Betslip;

/** Betslip that holds one picked outcome and records the calls the betslip rows make. */
@SuppressWarnings("rawtypes")
class RecordingBetslip implements Betslip {
    /**
     * Entries such as "mode 3", "system 4" or "coupons", in call order; tests may clear it between
     * steps.
     */
    final List<String> calls = new ArrayList<>();
    ApiOddsetEventOutcomeItem picked;

    @Override public Observable betslipStream() { return Observable.never(); }
    @Override public boolean isBetting() { return false; }
    @Override public String getBuildVersion() { return "test"; }
    @Override public Observable observeWrappers() { return Observable.never(); }
    @Override public Observable observeBetslipWrappers() { return Observable.never(); }
    /**
     * Compares by reference, not equals, and a null outcome never matches, even when picked is
     * null.
     */
    @Override public boolean matchesOutcome(Object draw, Object event, Object outcome) { return outcome != null && outcome == picked; }
    @Override public void saveBetslipState() { }
    @Override public void restoreSavedBetslip() { }
    @Override public void pause() { }
    @Override public void getCoupons() { calls.add("coupons"); }
    @Override public void clearCoupons() { }
    @Override public void resetBetting() { }
    @Override public void changeMode(Integer mode) { calls.add("mode " + mode); }
    @Override public void setSystemSize(Integer size) { calls.add("system " + size); }
    @Override public void setBetAmount(Integer couponId, Integer amount) { calls.add("amount " + couponId + " " + amount); }
    @Override public void getPayMessage() { }
    @Override public void setPaymentOngoingFalse() { }
}
