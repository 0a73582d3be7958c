/*
 * Assigns the five package-private dependency fields of CompactBetslipFragment, with one static
 * setter per field, so a fragment created by the framework can be filled in from outside. Each
 * setter overwrites its field without any check, and the fragment reads these fields from onCreate
 * onward.
 */
package se.dravotra.baseapplication.betslip;

import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.betslip.BetslipHandler;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;

public final class CompactBetslipInjector {

    public static void setLogger(CompactBetslipFragment instance, Logger logger) {
        instance.logger = logger;
    }

    public static void setBetslipManager(CompactBetslipFragment instance, Betslip<?, ?> betslipManager) {
        instance.betslipManager = betslipManager;
    }

    public static void setOddsFormatter(CompactBetslipFragment instance, AmountFormatter oddsFormatter) {
        instance.oddsFormatter = oddsFormatter;
    }

    public static void setLoginCoordinator(CompactBetslipFragment instance, LoginUserSettingsManager loginCoordinator) {
        instance.loginCoordinator = loginCoordinator;
    }

    public static void setBetslipSummary(CompactBetslipFragment instance, BetslipHandler<?> betslipSummary) {
        instance.betslipSummary = betslipSummary;
    }
}
