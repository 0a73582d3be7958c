/*
 * Static setters that assign the presenter, logger and adapter into LeagueTableFragment's fields;
 * setTracker writes the Logger field.
 */
package se.dravotra.sport.details.leaguetable;

import se.dravotra.tools.logging.Logger;

public final class LeagueTableFragmentInjector {

	public static void setPresenter(LeagueTableFragment component, LeagueTableContract.LeagueTablePresenter instance) {
		component.presenter = instance;
	}

	public static void setTracker(LeagueTableFragment component, Logger instance) {
		component.logger = instance;
	}

	public static void setAdapter(LeagueTableFragment component, LeagueTableAdapter instance) {
		component.adapter = instance;
	}
}
