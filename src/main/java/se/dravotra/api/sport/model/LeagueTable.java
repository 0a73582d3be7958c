/*
 * Holds the TeamTable standing of each side, read from "homeTeam" and "awayTeam"; either is null
 * when its key is absent.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeagueTable implements Serializable {

	@SerializedName("homeTeam")
	private TeamTable homeTeam;
	@SerializedName("awayTeam")
	private TeamTable awayTeam;

	public TeamTable getHomeTeam() {
		return homeTeam;
	}

	public TeamTable getAwayTeam() {
		return awayTeam;
	}
}
