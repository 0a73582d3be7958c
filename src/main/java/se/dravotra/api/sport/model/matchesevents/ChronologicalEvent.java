/*
 * Represents one timeline entry of a match. Fields for goals, cards, substitutions and penalties
 * sit side by side in one class, and any field whose key is absent stays null, except the two
 * lists. Gson fills the fields from the annotated keys, and every field also has a setter, so code
 * can also build or adjust entries by hand. Events holds these both in per-category lists and in
 * its chronological list.
 */
package se.dravotra.api.sport.model.matchesevents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import se.dravotra.api.sport.model.ExtendedTime;
import se.dravotra.swagger.model.ApiPerson;
import se.dravotra.swagger.model.ApiSearchTeam;

public class ChronologicalEvent implements Serializable {
    @SerializedName("id")
    private Integer id;

    /**
     * realTime is a Joda DateTime while time stays the raw String; the two are not linked. A JSON
     * string only becomes a DateTime if the Gson instance has an adapter registered for that type.
     */
    @SerializedName("realTime")
    private DateTime realTime;

    @SerializedName("time")
    private String time;

    @SerializedName("type")
    private String type;

    @SerializedName("text")
    private String text;

    /**
     * eventType and goalType are Integer codes whose meaning this class does not define;
     * goalTypeText carries the text that goes with the goal code.
     */
    @SerializedName("eventType")
    private Integer eventType;

    @SerializedName("goalType")
    private Integer goalType;

    @SerializedName("goalTypeText")
    private String goalTypeText;

    @SerializedName("result")
    private String result;

    /**
     * assists and eventText start as empty lists, so an entry whose JSON omits them yields an
     * empty list instead of null. Their setters replace the list and will store null if given it.
     */
    @SerializedName("assists")
    private List<ApiPerson> assists = new ArrayList<>();

    @SerializedName("playerTeam")
    private ApiSearchTeam playerTeam;

    @SerializedName("colour")
    private String colour;

    @SerializedName("extendedTime")
    private ExtendedTime extendedTime;

    @SerializedName("player")
    private ApiPerson player;

    /**
     * team and playerTeam come from separate keys, and neither is derived from the other.
     */
    @SerializedName("team")
    private ApiSearchTeam team;

    @SerializedName("eventText")
    private List<String> eventText = new ArrayList<>();

    @SerializedName("playerIn")
    private ApiPerson playerIn;

    @SerializedName("playerOut")
    private ApiPerson playerOut;

    @SerializedName("penaltyType")
    private String penaltyType;

    @SerializedName("penaltyLength")
    private String penaltyLength;

    /**
     * These String constants name kinds of entry. This class never reads them, so any comparison
     * with type, including case, happens in calling code.
     */
    public static final String EVENT_TYPE_NAME_MATCH_EVENT = "matcheventitem";
    public static final String EVENT_TYPE_NAME_GOAL = "goal";
    public static final String EVENT_TYPE_NAME_CARD = "card";
    public static final String EVENT_TYPE_NAME_PENALTY = "penalty";
    public static final String EVENT_TYPE_NAME_SUBSTITUTION = "substitution";
    public static final String EVENT_TYPE_NAME_PENALTY_GOAL = "penalty_goal_custom_type";

    public Integer getId() {
        return id;
    }

    public DateTime getRealTime() {
        return realTime;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public Integer getEventType() {
        return eventType;
    }

    public Integer getGoalType() {
        return goalType;
    }

    public String getGoalTypeText() {
        return goalTypeText;
    }

    public String getResult() {
        return result;
    }

    public ApiSearchTeam getPlayerTeam() {
        return playerTeam;
    }

    /**
     * getAssists and getEventText return the stored list itself, so adding to or removing from it
     * changes this entry.
     */
    public List<ApiPerson> getAssists() {
        return assists;
    }

    public String getColour() {
        return colour;
    }

    public ApiPerson getPlayer() {
        return player;
    }

    public ExtendedTime getExtendedTime() {
        return extendedTime;
    }

    public ApiSearchTeam getTeam() {
        return team;
    }

    public List<String> getEventText() {
        return eventText;
    }

    public ApiPerson getPlayerIn() {
        return playerIn;
    }

    public ApiPerson getPlayerOut() {
        return playerOut;
    }


    /**
     * Each setter stores its value without checking it, and nothing checks that the field fits the
     * entry's type.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setRealTime(DateTime realTime) {
        this.realTime = realTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setGoalType(Integer goalType) {
        this.goalType = goalType;
    }

    public void setGoalTypeText(String goalTypeText) {
        this.goalTypeText = goalTypeText;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setPlayerTeam(ApiSearchTeam playerTeam) {
        this.playerTeam = playerTeam;
    }

    public void setAssists(List<ApiPerson> assists) {
        this.assists = assists;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setPlayer(ApiPerson player) {
        this.player = player;
    }

    public void setExtendedTime(ExtendedTime extendedTime) {
        this.extendedTime = extendedTime;
    }

    public void setTeam(ApiSearchTeam team) {
        this.team = team;
    }

    public void setEventText(List<String> eventText) {
        this.eventText = eventText;
    }

    public void setPlayerIn(ApiPerson playerIn) {
        this.playerIn = playerIn;
    }

    public void setPlayerOut(ApiPerson playerOut) {
        this.playerOut = playerOut;
    }

    public void setPenaltyType(String penaltyType) {
        this.penaltyType = penaltyType;
    }

    public void setPenaltyLength(String penaltyLength) {
        this.penaltyLength = penaltyLength;
    }

    /**
     * The penalty fields are plain Strings; penaltyLength is not parsed into a number or duration
     * here.
     */
    public String getPenaltyType() { return penaltyType; }

    public String getPenaltyLength() { return penaltyLength; }
}
