/*
 * Collects one match as mapped from JSON by Gson: the teams, league, start time, arena and round,
 * plus lists of toppspel strings, referees, distributions, expert predictions, events by category,
 * status changes, results, additional infos and media. The goals, penalties, cards and
 * substitutions lists and chronologicalList all hold ChronologicalEvent objects, and this class
 * does not keep them consistent with one another. Every list starts empty, each getter hands back
 * the stored list, and each setter swaps in the caller's list. toString renders all fields as a
 * multi-line dump.
 */
package se.dravotra.api.sport.model.matchesevents;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import se.dravotra.swagger.model.ApiLeague;
import se.dravotra.swagger.model.ApiMatchResult;
import se.dravotra.swagger.model.ApiMedia;
import se.dravotra.swagger.model.ApiSearchTeam;

public class Events {

    @SerializedName("homeTeam")
    private ApiSearchTeam homeTeam;

    @SerializedName("awayTeam")
    private ApiSearchTeam awayTeam;

    @SerializedName("league")
    private ApiLeague league;

    /**
     * startTime is a Joda DateTime, so mapping it from a JSON string needs a DateTime adapter on
     * the Gson instance.
     */
    @SerializedName("startTime")
    private DateTime startTime;

    @SerializedName("arena")
    private String arena;

    @SerializedName("eventRound")
    private String eventRound;

    @SerializedName("toppspel")
    private List<String> toppspel = new ArrayList<>();

    /**
     * newspaperPredictionsMaltips is the only Integer field and has no initializer, so it is null
     * when its key is absent.
     */
    @SerializedName("newspaperPredictionsMaltips")
    private Integer newspaperPredictionsMaltips;

    /**
     * Each list field starts as an empty ArrayList, so a key missing from the JSON yields an empty
     * list rather than null. An explicit JSON null, or a setter given null, still leaves the field
     * null, because Gson assigns null to non-primitive fields.
     */
    @SerializedName("referees")
    private List<String> referees = new ArrayList<>();

    @SerializedName("distributions")
    private List<Distribution> distributions = new ArrayList<>();

    /**
     * goals, penalties, cards and substitutions split entries by kind, while chronologicalList
     * holds a combined sequence. Neither is filled from the other here.
     */
    @SerializedName("goals")
    private List<ChronologicalEvent> goals = new ArrayList<>();

    @SerializedName("penalties")
    private List<ChronologicalEvent> penalties = new ArrayList<>();

    @SerializedName("cards")
    private List<ChronologicalEvent> cards = new ArrayList<>();

    @SerializedName("substitutions")
    private List<ChronologicalEvent> substitutions = new ArrayList<>();

    @SerializedName("expertPredictions")
    private List<ExpertPrediction> expertPredictions = new ArrayList<>();

    @SerializedName("chronologicalList")
    private List<ChronologicalEvent> chronologicalList = new ArrayList<>();

    @SerializedName("statusChanges")
    private List<StatusChange> statusChanges = new ArrayList<>();

    /**
     * result is a list of ApiMatchResult, so an empty list means no result entries were sent.
     */
    @SerializedName("result")
    private List<ApiMatchResult> result = new ArrayList<>();

    @SerializedName("additionalInfos")
    private List<AdditionalInfo> additionalInfos = new ArrayList<>();

    @SerializedName("media")
    private List<ApiMedia> media = new ArrayList<>();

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

    public ApiLeague getLeague() {
        return league;
    }

    public void setLeague(ApiLeague league) {
        this.league = league;
    }

    /**
     * The fully qualified org.joda.time.DateTime is the same type as the imported DateTime used
     * for the field.
     */
    public org.joda.time.DateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(org.joda.time.DateTime startTime) {
        this.startTime = startTime;
    }

    public String getArena() {
        return arena;
    }

    public void setArena(String arena) {
        this.arena = arena;
    }

    public String getEventRound() {
        return eventRound;
    }

    public void setEventRound(String eventRound) {
        this.eventRound = eventRound;
    }

    /**
     * Getters return the live list, so callers that add or remove items change this object's
     * state.
     */
    public List<String> getToppspel() {
        return toppspel;
    }

    /**
     * Setters keep the passed list by reference rather than copying it, so later changes the
     * caller makes to that list show up here.
     */
    public void setToppspel(List<String> toppspel) {
        this.toppspel = toppspel;
    }

    public Integer getNewspaperPredictionsMaltips() {
        return newspaperPredictionsMaltips;
    }

    public void setNewspaperPredictionsMaltips(Integer newspaperPredictionsMaltips) {
        this.newspaperPredictionsMaltips = newspaperPredictionsMaltips;
    }

    public List<String> getReferees() {
        return referees;
    }

    public void setReferees(List<String> referees) {
        this.referees = referees;
    }

    public List<Distribution> getDistributions() {
        return distributions;
    }

    public void setDistributions(List<Distribution> distributions) {
        this.distributions = distributions;
    }

    public List<ChronologicalEvent> getGoals() {
        return goals;
    }

    public void setGoals(List<ChronologicalEvent> goals) {
        this.goals = goals;
    }

    public List<ChronologicalEvent> getPenalties() {
        return penalties;
    }

    public void setPenalties(List<ChronologicalEvent> penalties) {
        this.penalties = penalties;
    }

    public List<ChronologicalEvent> getCards() {
        return cards;
    }

    public void setCards(List<ChronologicalEvent> cards) {
        this.cards = cards;
    }

    public List<ChronologicalEvent> getSubstitutions() {
        return substitutions;
    }

    public void setSubstitutions(List<ChronologicalEvent> substitutions) {
        this.substitutions = substitutions;
    }

    public List<ExpertPrediction> getExpertPredictions() {
        return expertPredictions;
    }

    public void setExpertPredictions(List<ExpertPrediction> expertPredictions) {
        this.expertPredictions = expertPredictions;
    }

    public List<ChronologicalEvent> getChronologicalList() {
        return chronologicalList;
    }

    public void setChronologicalList(List<ChronologicalEvent> chronologicalList) {
        this.chronologicalList = chronologicalList;
    }

    public List<StatusChange> getStatusChanges() {
        return statusChanges;
    }

    public void setStatusChanges(List<StatusChange> statusChanges) {
        this.statusChanges = statusChanges;
    }

    public List<ApiMatchResult> getResult() {
        return result;
    }

    public void setResult(List<ApiMatchResult> result) {
        this.result = result;
    }

    public List<AdditionalInfo> getAdditionalInfos() {
        return additionalInfos;
    }

    public void setAdditionalInfos(List<AdditionalInfo> additionalInfos) {
        this.additionalInfos = additionalInfos;
    }

    public List<ApiMedia> getMedia() {
        return media;
    }

    public void setMedia(List<ApiMedia> media) {
        this.media = media;
    }

    /**
     * Puts each field on its own two-space-indented line and quotes arena and eventRound. Nested
     * values print through their own toString. ChronologicalEvent, Distribution, ExpertPrediction,
     * StatusChange and AdditionalInfo declare none, so their entries print as class name and hash.
     * A null list prints as null.
     */
    @Override
    public String toString() {
        return "Events{" +
                "\n  homeTeam=" + homeTeam +
                "\n  awayTeam=" + awayTeam +
                "\n  league=" + league +
                "\n  startTime=" + startTime +
                "\n  arena='" + arena + '\'' +
                "\n  eventRound='" + eventRound + '\'' +
                "\n  toppspel=" + toppspel +
                "\n  newspaperPredictionsMaltips=" + newspaperPredictionsMaltips +
                "\n  referees=" + referees +
                "\n  distributions=" + distributions +
                "\n  goals=" + goals +
                "\n  penalties=" + penalties +
                "\n  cards=" + cards +
                "\n  substitutions=" + substitutions +
                "\n  expertPredictions=" + expertPredictions +
                "\n  chronologicalList=" + chronologicalList +
                "\n  statusChanges=" + statusChanges +
                "\n  result=" + result +
                "\n  additionalInfos=" + additionalInfos +
                "\n  media=" + media +
                "\n}";
    }

}
