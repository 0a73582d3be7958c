/*
 * Contract for streaming betslip updates and summaries, holding a BetslipHolder, and paying the
 * prepared wager.
 */
package se.dravotra.tools.betslip;

import io.reactivex.Observable;

public interface BetslipRepository {
	Observable<BetslipItem> observeUpdates();

	Observable<BetslipItem> observeSummary();

    void setHolder(BetslipHolder holder);

    BetslipHolder getHolder();
    void payPreparedWager();
}
