/*
 * Read-only player entry holding a saved-goals percentage as text and a percentage flag that
 * defaults to false.
 */
package se.dravotra.api.sport.model;

import java.io.Serializable;

public class PlayerStat implements Serializable {

	private Player player;
	private String matchSavedGoalsPercent;
	private boolean percentage;

	public Player getPlayer() {
		return player;
	}

	public String getMatchSavedGoalsPercent() {
		return matchSavedGoalsPercent;
	}

	public boolean isPercentage() {
		return percentage;
	}
}
