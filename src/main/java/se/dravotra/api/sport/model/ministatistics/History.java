/*
 * Gson-mapped record of a team's past-match figures, read and written field by field through
 * getters and setters with no logic between them. All numbers are boxed Integers and the per-match
 * goal figures and latest are Strings, so any field whose JSON key is absent stays null and
 * callers must check before unboxing or parsing.
 */
package se.dravotra.api.sport.model.ministatistics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is an Integer or a String, both serializable, so Java
 * serialization of an instance needs no extra work.
 */
public class History implements Serializable {
    @SerializedName("numMatches") private Integer numMatches;
    @SerializedName("numGoalsFor") private Integer numGoalsFor;
    @SerializedName("numGoalsAgainst") private Integer numGoalsAgainst;
    /**
     * Kept as text rather than a number, so it is returned exactly as received; any arithmetic on
     * it needs the caller to parse it first.
     */
    @SerializedName("numGoalsPerMatchFor") private String numGoalsPerMatchFor;
    @SerializedName("numGoalsPerMatchAgainst") private String numGoalsPerMatchAgainst;
    /**
     * Plain String with no parsing here; its format is whatever the JSON supplies.
     */
    @SerializedName("latest") private String latest;
    @SerializedName("trendPercent") private Integer trendPercent;
    @SerializedName("trend") private Integer trend;
    /**
     * homeWins, draws, losses and awayWins are four separate counts, and nothing here checks that
     * they add up to numMatches.
     */
    @SerializedName("homeWins") private Integer homeWins;
    @SerializedName("draws") private Integer draws;
    @SerializedName("losses") private Integer losses;
    @SerializedName("awayWins") private Integer awayWins;

    public Integer getNumMatches() {
        return numMatches;
    }

    public void setNumMatches(Integer numMatches) {
        this.numMatches = numMatches;
    }

    public Integer getNumGoalsFor() {
        return numGoalsFor;
    }

    public void setNumGoalsFor(Integer numGoalsFor) {
        this.numGoalsFor = numGoalsFor;
    }

    public Integer getNumGoalsAgainst() {
        return numGoalsAgainst;
    }

    public void setNumGoalsAgainst(Integer numGoalsAgainst) {
        this.numGoalsAgainst = numGoalsAgainst;
    }

    public String getNumGoalsPerMatchFor() {
        return numGoalsPerMatchFor;
    }

    public void setNumGoalsPerMatchFor(String numGoalsPerMatchFor) {
        this.numGoalsPerMatchFor = numGoalsPerMatchFor;
    }

    public String getNumGoalsPerMatchAgainst() {
        return numGoalsPerMatchAgainst;
    }

    public void setNumGoalsPerMatchAgainst(String numGoalsPerMatchAgainst) {
        this.numGoalsPerMatchAgainst = numGoalsPerMatchAgainst;
    }

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public Integer getTrendPercent() {
        return trendPercent;
    }

    public void setTrendPercent(Integer trendPercent) {
        this.trendPercent = trendPercent;
    }

    public Integer getTrend() {
        return trend;
    }

    public void setTrend(Integer trend) {
        this.trend = trend;
    }

    public Integer getHomeWins() {
        return homeWins;
    }

    public void setHomeWins(Integer homeWins) {
        this.homeWins = homeWins;
    }

    public Integer getDraws() {
        return draws;
    }

    public void setDraws(Integer draws) {
        this.draws = draws;
    }

    public Integer getLosses() {
        return losses;
    }

    public void setLosses(Integer losses) {
        this.losses = losses;
    }

    public Integer getAwayWins() {
        return awayWins;
    }

    public void setAwayWins(Integer awayWins) {
        this.awayWins = awayWins;
    }
}
