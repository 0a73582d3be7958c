package se.dravotra.tools.betslip;

import io.reactivex.k;

public interface BetslipRepository {
	k<BetslipItem> observeUpdates();

	k<BetslipItem> observeSummary();

    void setHolder(BetslipHolder holder);

    BetslipHolder getHolder();
    void clear();
}
