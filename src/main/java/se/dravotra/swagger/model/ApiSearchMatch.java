/*
 * Holds one match found by a search, as Gson reads it from JSON: its id, start time, league, home
 * and away teams, and result list.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import org.joda.time.DateTime;

public class ApiSearchMatch implements Serializable {

    @SerializedName("matchId")
    private Integer matchId;

    /**
     * Gson has no built-in adapter for Joda DateTime, so reading this field from a date string
     * relies on one being registered on the Gson instance.
     */
    @SerializedName("startTime")
    private DateTime startTime;

    @SerializedName("league")
    private ApiLeague league;

    @SerializedName("homeTeam")
    private ApiSearchTeam homeTeam;

    @SerializedName("awayTeam")
    private ApiSearchTeam awayTeam;

    /**
     * This is a list, so a match can carry several result entries; getResult returns it without
     * copying.
     */
    @SerializedName("result")
    private List<ApiMatchResult> result;

    public Integer getMatchId() {
        return matchId;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public ApiLeague getLeague() {
        return league;
    }

    public ApiSearchTeam getHomeTeam() {
        return homeTeam;
    }

    public ApiSearchTeam getAwayTeam() {
        return awayTeam;
    }

    public List<ApiMatchResult> getResult() {
        return result;
    }

}
