/*
 * Pairs two lists of PlayerStat, one per side. Both lists start empty, so each getter returns a
 * list rather than null until a setter replaces it.
 */
package se.dravotra.api.sport.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoalkeeperStat implements Serializable {

	private List<PlayerStat> home = new ArrayList<>();
	private List<PlayerStat> away = new ArrayList<>();

	public List<PlayerStat> getHome() {
		return home;
	}

	public void setHome(List<PlayerStat> home) {
		this.home = home;
	}

	public List<PlayerStat> getAway() {
		return away;
	}

	public void setAway(List<PlayerStat> away) {
		this.away = away;
	}
}
