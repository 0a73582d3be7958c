/*
 * Wires TeamFormationFragment's dependencies by assigning each one straight into a fragment field;
 * each static setter overwrites its single field and does nothing else.
 */
package se.dravotra.sport.details;

import se.dravotra.modelutils.MatchUtil;
import se.dravotra.swagger.SportApi;

public final class TeamFormationInjector {
	public static void setLogger(TeamFormationFragment component, se.dravotra.tools.logging.Logger instance) {
		component.logger = instance;
	}

	/**
	 * The Multifetcher instance is stored in the fragment's combiner field.
	 */
	public static void setFormationData(TeamFormationFragment component, se.dravotra.multifetch.Multifetcher instance) {
		component.combiner = instance;
	}

	/**
	 * SportApi goes into rosterApi.
	 */
	public static void setApi(TeamFormationFragment component, SportApi instance) {
		component.rosterApi = instance;
	}

	public static void setMatchUtil(TeamFormationFragment component, MatchUtil instance) {
		component.matchUtil = instance;
	}

	public static void setFormationUtil(TeamFormationFragment component, se.dravotra.modelutils.LineupUtil instance) {
		component.lineupUtil = instance;
	}
}
