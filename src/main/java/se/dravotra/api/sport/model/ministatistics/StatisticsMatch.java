/*
 * Gson-mapped summary of one match: an id, a Joda-Time start time, a result string, and the league
 * and both teams as ApiLeague and ApiSearchTeam objects. It only stores these values through
 * getters and setters and renders them in toString.
 */
package se.dravotra.api.sport.model.ministatistics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

import se.dravotra.swagger.model.ApiLeague;
import se.dravotra.swagger.model.ApiSearchTeam;

/**
 * Java serialization writes every field, so it succeeds only if the ApiLeague and ApiSearchTeam
 * values held are themselves serializable; Joda's DateTime is.
 */
public class StatisticsMatch implements Serializable {
    @SerializedName("id") private Integer id;
    @SerializedName("startTime") private DateTime startTime;
    /**
     * The result is kept as received text and is never split into home and away scores here.
     */
    @SerializedName("result") private String result;
    @SerializedName("league") private ApiLeague league;
    @SerializedName("awayTeam") private ApiSearchTeam awayTeam;
    @SerializedName("homeTeam") private ApiSearchTeam homeTeam;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ApiLeague getLeague() {
        return league;
    }

    public void setLeague(ApiLeague league) {
        this.league = league;
    }

    public ApiSearchTeam getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(ApiSearchTeam awayTeam) {
        this.awayTeam = awayTeam;
    }

    public ApiSearchTeam getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(ApiSearchTeam homeTeam) {
        this.homeTeam = homeTeam;
    }

    @Override
    public String toString() {
        // Only result is wrapped in quotes; the other parts use their own toString, and null
        // fields print as null.
        return "StatisticsMatch{" +
                "id=" + id +
                ", startTime=" + startTime +
                ", result='" + result + '\'' +
                ", league=" + league +
                ", awayTeam=" + awayTeam +
                ", homeTeam=" + homeTeam +
                '}';
    }
}
