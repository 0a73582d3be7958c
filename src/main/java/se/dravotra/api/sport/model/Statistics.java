/*
 * Holds one match's statistics as Gson fills it, including a StatisticsMutuals record and an
 * ApiSport sport. It has only getters and no constructor, so its fields are set only through
 * reflective deserialization. Unlike in LiveStatistics, none of its lists has an initializer, so
 * any absent key leaves null.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.swagger.model.ApiSport;

public class Statistics implements Serializable {

	 @SerializedName("leagueId")
	 private Integer leagueId;
	 @SerializedName("status")
	 private Integer status;
	 /**
	  * Has no initializer, so it is null when the key is missing, like every list here.
	  */
	 @SerializedName("matchStatistics")
	 private List<MatchStatistic> matchStatistics;
	 @SerializedName("sport")
	 private ApiSport sport;
	 @SerializedName("league")
	 private LeagueTable league;
	 @SerializedName("teamStatistics")
	 private TeamStatistics teamStatistics;
	 @SerializedName("suspensions")
	 private List<Suspension> suspensions;
	 @SerializedName("mutuals")
	 private StatisticsMutuals mutuals;
	 @SerializedName("goalkeeperStat")
	 private GoalkeeperStat goalkeeperStat;
	 @SerializedName("playerChanges")
	 private List<ChronologicalEvent> playerChanges;
	 @SerializedName("participants")
	 private List<StatisticsParticipant> participants;
	 @SerializedName("statusTime")
	 private String statusTime;
	 @SerializedName("matchEvents")
	 private List<ChronologicalEvent> matchEvents;
	 /**
	  * startTime and statusTime stay raw strings.
	  */
	 @SerializedName("startTime")
	 private String startTime;
	 @SerializedName("statusText")
	 private String statusText;
	 /**
	  * Kept boxed and returned as Integer, unlike leagueId.
	  */
	 @SerializedName("matchId")
	 private Integer matchId;

	/**
	 * Unboxes the Integer field, so it throws NullPointerException when leagueId was never set; no
	 * Integer getter exists for this field.
	 */
	public int getLeagueId() {
		return leagueId;
	}

	public String getStatusText() {
		return statusText;
	}

	public List<MatchStatistic> getMatchStatistics() {
		return matchStatistics;
	}

	public ApiSport getSport() {
		return sport;
	}

	public Integer getMatchId() {
		return matchId;
	}

	public List<Suspension> getSuspensions() {
		return suspensions;
	}

	public List<StatisticsParticipant> getParticipants() {
		return participants;
	}

	public StatisticsMutuals getMutuals() {
		return mutuals;
	}

	public String getStatusTime() {
		return statusTime;
	}

	public List<ChronologicalEvent> getMatchEvents() {
		return matchEvents;
	}

	public String getStartTime() {
		return startTime;
	}

	public Integer getStatus() {
		return status;
	}

	public LeagueTable getLeague() {
		return league;
	}

	public TeamStatistics getTeamStatistics() {
		return teamStatistics;
	}

	public GoalkeeperStat getGoalkeeperStat() {
		return goalkeeperStat;
	}

	public List<ChronologicalEvent> getPlayerChanges() {
		return playerChanges;
	}

	/**
	 * Lists fields in declaration order. String fields are quoted, so a missing statusText prints
	 * as statusText='null'.
	 */
	@Override public String toString() {
		return "Statistics{"
			+ "leagueId=" + leagueId
			+ ", status=" + status
			+ ", matchStatistics=" + matchStatistics
			+ ", sport=" + sport
			+ ", league=" + league
			+ ", teamStatistics=" + teamStatistics
			+ ", suspensions=" + suspensions
			+ ", mutuals=" + mutuals
			+ ", goalkeeperStat=" + goalkeeperStat
			+ ", playerChanges=" + playerChanges
			+ ", participants=" + participants
			+ ", statusTime='" + statusTime + '\''
			+ ", matchEvents=" + matchEvents
			+ ", startTime='" + startTime + '\''
			+ ", statusText='" + statusText + '\''
			+ ", matchId=" + matchId
			+ '}';
	}
}
