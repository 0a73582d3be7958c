/*
 * Holds one team's league standing as read from the JSON: position, points, games played, wins,
 * draws, losses, goal difference, and separate overtime and penalty wins and losses. Every value
 * is a String and there are only getters, so callers parse numbers themselves and must handle null
 * or non-numeric text.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamTable implements Serializable {

	@SerializedName("position")
	private String position;
	@SerializedName("points")
	private String points;
	@SerializedName("played")
	private String played;
	@SerializedName("wins")
	private String wins;
	@SerializedName("draws")
	private String draws;
	@SerializedName("losses")
	private String losses;
	/**
	 * Kept as text, so a sign or an empty value passes through unchanged.
	 */
	@SerializedName("goalDiff")
	private String goalDiff;
	@SerializedName("winOverTime")
	private String winOverTime;
	@SerializedName("winPenalty")
	private String winPenalty;
	@SerializedName("lossOverTime")
	private String lossOverTime;
	@SerializedName("lossPenalty")
	private String lossPenalty;

	public String getPosition() {
		return position;
	}

	public String getPoints() {
		return points;
	}

	public String getPlayed() {
		return played;
	}

	public String getWins() {
		return wins;
	}

	public String getDraws() {
		return draws;
	}

	public String getLosses() {
		return losses;
	}

	public String getGoalDiff() {
		return goalDiff;
	}

	public String getWinOverTime() {
		return winOverTime;
	}

	public String getWinPenalty() {
		return winPenalty;
	}

	public String getLossOverTime() {
		return lossOverTime;
	}

	public String getLossPenalty() {
		return lossPenalty;
	}
}
