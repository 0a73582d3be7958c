/*
 * Static setters that fill the package-private dependency fields of BaseBetslipActivity from the
 * same package. They must be called before the activity reads those fields, which onCreate starts
 * doing right after its inject call.
 */
package se.dravotra.baseapplication;

import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.betslip.Betslip;
import se.dravotra.tools.logging.Logger;

public final class BetslipActivityInjector {
	public static void setLogger(BaseBetslipActivity activity, Logger logger) {
		activity.logger3 = logger;
	}

	public static void setBetslipManager(BaseBetslipActivity activity, Betslip<?, ?> betslipManager) {
		activity.betslipManager = betslipManager;
	}

	public static void setDeviceUtil(BaseBetslipActivity activity, DeviceUtil deviceUtil) {
		activity.deviceUtil = deviceUtil;
	}

	public static void setAnalyticsEventHelper(BaseBetslipActivity activity, AnalyticsEventHelper analyticsEventHelper) {
		activity.analyticsEventHelper = analyticsEventHelper;
	}
}
