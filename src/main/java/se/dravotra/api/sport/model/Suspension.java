package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A player who will not play, with the side he belongs to and why.
 */
public class Suspension implements Serializable {

	@SerializedName("team")
	private StatisticsParticipant.Type team;
	@SerializedName("name")
	private String name;
	@SerializedName("reason")
	private String reason;

	public StatisticsParticipant.Type getTeam() {
		return team;
	}

	public String getName() {
		return name;
	}

	public String getReason() {
		return reason;
	}
}
