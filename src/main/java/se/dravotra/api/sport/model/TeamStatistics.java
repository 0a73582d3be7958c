/*
 * Holds a home and an away ApiSearchTeam with plain getters and setters. Both start null, and no
 * annotations bind them to JSON keys.
 */
package se.dravotra.api.sport.model;

import java.io.Serializable;

import se.dravotra.swagger.model.ApiSearchTeam;

public class TeamStatistics implements Serializable {

	private ApiSearchTeam home;
	private ApiSearchTeam away;

	public ApiSearchTeam getHome() {
		return home;
	}

	public void setHome(ApiSearchTeam home) {
		this.home = home;
	}

	public ApiSearchTeam getAway() {
		return away;
	}

	public void setAway(ApiSearchTeam away) {
		this.away = away;
	}
}
