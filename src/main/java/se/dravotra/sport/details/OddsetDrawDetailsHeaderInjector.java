/*
 * Hands each dependency to OddsetDrawDetailsHeaderFragment by assigning it straight into one of
 * the fragment's fields, one field per static setter. No setter checks or returns anything. Each
 * call overwrites whatever its field held, so calling a setter twice leaves only the second
 * instance in place. Setter names do not always match the field they write, so the target field in
 * each body is what counts when wiring or renaming.
 */
package se.dravotra.sport.details;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.modelutils.EventInfoUtil;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.swagger.SportApi;

public final class OddsetDrawDetailsHeaderInjector {
	public static void setSocketCore(OddsetDrawDetailsHeaderFragment component, SocketCore instance) {
		component.socketCore = instance;
	}

	public static void setListItem(OddsetDrawDetailsHeaderFragment component, BuilderListItemOddsetDraw instance) {
		component.builderListItemOddsetDraw = instance;
	}

	/**
	 * Writes the football widget item into builderListItemLiveWidgetFootball, not into a field
	 * named after header items.
	 */
	public static void setHeaderItems(OddsetDrawDetailsHeaderFragment component, se.dravotra.sport.listitems.LiveWidgetFootballItem instance) {
		component.builderListItemLiveWidgetFootball = instance;
	}

	/**
	 * The HockeyListItemFactory goes into builderListItemLiveWidgetHockey.
	 */
	public static void setOddsItems(OddsetDrawDetailsHeaderFragment component, se.dravotra.sport.listitems.HockeyListItemFactory instance) {
		component.builderListItemLiveWidgetHockey = instance;
	}

	/**
	 * The TennisListItemFactory goes into builderListItemLiveWidgetTennis.
	 */
	public static void setDrawItems(OddsetDrawDetailsHeaderFragment component, se.dravotra.sport.listitems.TennisListItemFactory instance) {
		component.builderListItemLiveWidgetTennis = instance;
	}

	public static void setDrawUtil(OddsetDrawDetailsHeaderFragment component, se.dravotra.modelutils.OddsetDrawUtil instance) {
		component.drawUtil = instance;
	}

	public static void setLeagueUtil(OddsetDrawDetailsHeaderFragment component, se.dravotra.modelutils.LeagueUtil instance) {
		component.leagueUtil = instance;
	}

	public static void setEventInfoUtil(OddsetDrawDetailsHeaderFragment component, EventInfoUtil instance) {
		component.matchEventUtil = instance;
	}

	public static void setApi(OddsetDrawDetailsHeaderFragment component, SportApi instance) {
		component.sportApi = instance;
	}

	public static void setSportBackgroundUtil(OddsetDrawDetailsHeaderFragment component, se.dravotra.sport.details.SportStatBackgrounds instance) {
		component.sportBackgroundUtil = instance;
	}

	/**
	 * The AppSettings instance is stored in argumentProxy.
	 */
	public static void setAnalyticsHelper(OddsetDrawDetailsHeaderFragment component, se.dravotra.tools.assets.AppSettings instance) {
		component.argumentProxy = instance;
	}

	public static void setLogger(OddsetDrawDetailsHeaderFragment component, se.dravotra.tools.logging.Logger instance) {
		component.logger = instance;
	}

	public static void setLmtManager(OddsetDrawDetailsHeaderFragment component, se.dravotra.sport.lmt.LmtWidget instance) {
		component.lmtManager = instance;
	}
}
