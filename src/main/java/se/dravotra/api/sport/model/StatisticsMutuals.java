/*
 * Three boxed counts (draws, away wins and home wins) read from the JSON, each null when absent.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatisticsMutuals implements Serializable {

	@SerializedName("draws")
	private Integer draws;
	@SerializedName("awayWins")
	private Integer awayWins;
	@SerializedName("homeWins")
	private Integer homeWins;

	public Integer getDraws() {
		return draws;
	}

	public Integer getAwayWins() {
		return awayWins;
	}

	public Integer getHomeWins() {
		return homeWins;
	}

	@Override
	public String toString() {
		// Puts each count on its own line after a newline and two spaces, for example draws=2.
		return "StatisticsMutuals{" +
				"\n  draws=" + draws +
				"\n  awayWins=" + awayWins +
				"\n  homeWins=" + homeWins +
				"\n}";
	}
}
