/*
 * Ties a side marker to a team and a formation string. The fields are public, and only type and
 * team have setters.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.dravotra.swagger.model.ApiSearchTeam;

public class StatisticsParticipant implements Serializable {

	@SerializedName("type")
	public Type type;
	@SerializedName("team")
	public ApiSearchTeam team;
	@SerializedName("formation")
	public String formation;

	public Type getType() {
		return type;
	}

	public ApiSearchTeam getTeam() {
		return team;
	}

	public String getFormation() {
		return formation;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setTeam(ApiSearchTeam team) {
		this.team = team;
	}

	@Override public String toString() {
		return "StatisticsParticipant{"
			+ "\n  type=" + type
			+ "\n  team=" + team
			+ "\n  formation='" + formation + '\''
			+ "\n}";
	}

	/**
	 * Gson maps the JSON strings "home" and "away" to these constants; any other string yields a
	 * null type.
	 */
	public enum Type {
		@SerializedName("home")
		HOME, @SerializedName("away") AWAY
	}
}
