/*
 * Carries the state of one live match as Gson fills it: ids and status, per-match and per-period
 * statistics, league standings, suspensions, goalkeeper figures, events, participants and both
 * teams. Each field is bound to a JSON key by @SerializedName, so renaming a Java field has no
 * effect on the mapping, while changing an annotation string breaks it. Unlike Statistics, it has
 * a setter for every field, uses StatisticsSport rather than ApiSport, has no mutuals, and adds
 * actualStartTime, the two teams and MatchPeriodStatistics. toString prints every field.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.swagger.model.ApiSearchTeam;

public class LiveStatistics implements Serializable {

	@SerializedName("leagueId")
	private Integer leagueId;
	@SerializedName("status")
	private Integer status;
	/**
	 * Starts as an empty list, so when the key is missing from the JSON the getter returns an
	 * empty list instead of null; calling the setter with null still makes it null.
	 */
	@SerializedName("matchStatistics")
	private List<MatchStatistic> matchStatistics = new ArrayList<>();
	@SerializedName("sport")
	private StatisticsSport sport;
	@SerializedName("league")
	private LeagueTable league;
	@SerializedName("teamStatistics")
	private TeamStatistics teamStatistics;
	/**
	 * Has no initializer, unlike matchStatistics, participants and matchEvents, so suspensions and
	 * playerChanges stay null when their keys are absent and callers must null-check them.
	 */
	@SerializedName("suspensions")
	private List<Suspension> suspensions;
	@SerializedName("goalkeeperStat")
	private GoalkeeperStat goalkeeperStat;
	@SerializedName("playerChanges")
	private List<ChronologicalEvent> playerChanges;
	@SerializedName("participants")
	private List<StatisticsParticipant> participants = new ArrayList<>();
	/**
	 * Times here are kept as raw strings; this class does no parsing.
	 */
	@SerializedName("statusTime")
	private String statusTime;
	@SerializedName("matchEvents")
	private List<ChronologicalEvent> matchEvents = new ArrayList<>();
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("statusText")
	private String statusText;
    /**
     * Boxed, so a missing id reads as null rather than 0.
     */
    @SerializedName("matchId")
	private Integer matchId;
	@SerializedName("actualStartTime")
	private String actualStartTime;

	/**
	 * homeTeam and awayTeam hold ApiSearchTeam values separate from the team entries inside
	 * participants and teamStatistics; nothing here keeps them in step.
	 */
	@SerializedName("homeTeam")
	private ApiSearchTeam homeTeam;
	@SerializedName("awayTeam")
	private ApiSearchTeam awayTeam;
    /**
     * Stays null when absent; when present, its own lists default to empty.
     */
    @SerializedName("matchPeriodStatistics")
    private MatchPeriodStatistics matchPeriodStatistics;


	public Integer getLeagueId() {
		return leagueId;
	}

	public void setLeagueId(Integer leagueId) {
		this.leagueId = leagueId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<MatchStatistic> getMatchStatistics() {
		return matchStatistics;
	}

	public void setMatchStatistics(List<MatchStatistic> matchStatistics) {
		this.matchStatistics = matchStatistics;
	}

	public StatisticsSport getSport() {
		return sport;
	}

	public void setSport(StatisticsSport sport) {
		this.sport = sport;
	}

	public LeagueTable getLeague() {
		return league;
	}

	public void setLeague(LeagueTable league) {
		this.league = league;
	}

	public TeamStatistics getTeamStatistics() {
		return teamStatistics;
	}

	public void setTeamStatistics(TeamStatistics teamStatistics) {
		this.teamStatistics = teamStatistics;
	}

	public List<Suspension> getSuspensions() {
		return suspensions;
	}

	public void setSuspensions(List<Suspension> suspensions) {
		this.suspensions = suspensions;
	}

	public GoalkeeperStat getGoalkeeperStat() {
		return goalkeeperStat;
	}

	public void setGoalkeeperStat(GoalkeeperStat goalkeeperStat) {
		this.goalkeeperStat = goalkeeperStat;
	}

	public List<ChronologicalEvent> getPlayerChanges() {
		return playerChanges;
	}

	public void setPlayerChanges(List<ChronologicalEvent> playerChanges) {
		this.playerChanges = playerChanges;
	}

	public List<StatisticsParticipant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<StatisticsParticipant> participants) {
		this.participants = participants;
	}

	public String getStatusTime() {
		return statusTime;
	}

	public void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}

	public List<ChronologicalEvent> getMatchEvents() {
		return matchEvents;
	}

	public void setMatchEvents(List<ChronologicalEvent> matchEvents) {
		this.matchEvents = matchEvents;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public Integer getMatchId() {
		return matchId;
	}

	public void setMatchId(Integer matchId) {
		this.matchId = matchId;
	}

	public String getActualStartTime() {
		return actualStartTime;
	}

	public void setActualStartTime(String actualStartTime) {
		this.actualStartTime = actualStartTime;
	}

	public ApiSearchTeam getHomeTeam() {
		return homeTeam;
	}

	public void setHomeTeam(ApiSearchTeam homeTeam) {
		this.homeTeam = homeTeam;
	}

	public ApiSearchTeam getAwayTeam() {
		return awayTeam;
	}

	public void setAwayTeam(ApiSearchTeam awayTeam) {
		this.awayTeam = awayTeam;
	}

	public MatchPeriodStatistics getMatchPeriodStatistics() {
		return matchPeriodStatistics;
	}

	public void setMatchPeriodStatistics(MatchPeriodStatistics matchPeriodStatistics) {
		this.matchPeriodStatistics = matchPeriodStatistics;
	}

	/**
	 * Prints fields in a fixed order, with matchPeriodStatistics placed right after
	 * matchStatistics. String fields are wrapped in single quotes, so a null statusTime prints as
	 * statusTime='null'. Nested objects print through their own toString.
	 */
	@Override public String toString() {
		return "LiveStatistics{" +
				"leagueId=" + leagueId +
				", status=" + status +
				", matchStatistics=" + matchStatistics +
				", matchPeriodStatistics=" + matchPeriodStatistics +
				", sport=" + sport +
				", league=" + league +
				", teamStatistics=" + teamStatistics +
				", suspensions=" + suspensions +
				", goalkeeperStat=" + goalkeeperStat +
				", playerChanges=" + playerChanges +
				", participants=" + participants +
				", statusTime='" + statusTime + '\'' +
				", matchEvents=" + matchEvents +
				", startTime='" + startTime + '\'' +
				", statusText='" + statusText + '\'' +
				", matchId=" + matchId +
				", actualStartTime='" + actualStartTime + '\'' +
				", homeTeam=" + homeTeam +
				", awayTeam=" + awayTeam +
				'}';
	}
}
