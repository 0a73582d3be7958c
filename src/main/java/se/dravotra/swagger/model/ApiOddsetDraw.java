/*
 * Gson maps one draw from JSON into scalar fields, the sport, league and match objects, and lists
 * of events, event group descriptions and media. Every field is a boxed or reference type, so a
 * key missing from the JSON leaves null rather than 0 or false, and readers must check before
 * unboxing. The regCloseTime field needs a Joda DateTime adapter on the Gson instance.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import org.joda.time.DateTime;

/**
 * One Oddset draw (a match or a special bet) with its events, as the draw lists, the draw page and
 * the socket updates carry it.
 */
public class ApiOddsetDraw implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("drawNumber")
    private Integer drawNumber;

    @SerializedName("description")
    private String description;

    @SerializedName("drawStateId")
    private Integer drawStateId;

    /**
     * categoryId and category arrive as separate keys and are not checked against each other.
     */
    @SerializedName("categoryId")
    private Integer categoryId;

    @SerializedName("category")
    private String category;

    @SerializedName("regCloseTime")
    private DateTime regCloseTime;

    /**
     * An Integer that stays null when the key is missing, so it can't be read straight into an
     * int.
     */
    @SerializedName("relatedLiveDrawNumber")
    private Integer relatedLiveDrawNumber;

    @SerializedName("eventCount")
    private Integer eventCount;

    /**
     * The three Boolean flags are boxed and null when absent, so an if on a getter's result throws
     * NullPointerException; compare with Boolean.TRUE.equals instead.
     */
    @SerializedName("hasLiveDraw")
    private Boolean hasLiveDraw;

    @SerializedName("newGroupSort")
    private Boolean newGroupSort;

    @SerializedName("presented")
    private Boolean presented;

    @SerializedName("extraInfo")
    private String extraInfo;

    @SerializedName("resultDescription")
    private String resultDescription;

    @SerializedName("standing")
    private String standing;

    @SerializedName("sport")
    private ApiSport sport;

    @SerializedName("league")
    private ApiLeague league;

    @SerializedName("match")
    private ApiDrawMatch match;

    /**
     * Lists are null, not empty, when their key is missing; iterate only after a null check.
     */
    @SerializedName("events")
    private List<ApiOddsetEvent> events;

    /**
     * Kept as a separate list from events; this class does no joining between the two.
     */
    @SerializedName("eventGroupDescriptions")
    private List<ApiEventGroupDescription> eventGroupDescriptions;

    @SerializedName("media")
    private List<ApiMedia> media;

    public Integer getId() {
        return id;
    }

    /**
     * The only setter here; it lets code replace the id after Gson has filled the object, while
     * every other field keeps its parsed value.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDrawNumber() {
        return drawNumber;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDrawStateId() {
        return drawStateId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategory() {
        return category;
    }

    public DateTime getRegCloseTime() {
        return regCloseTime;
    }

    public Integer getRelatedLiveDrawNumber() {
        return relatedLiveDrawNumber;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public Boolean getHasLiveDraw() {
        return hasLiveDraw;
    }

    public Boolean getNewGroupSort() {
        return newGroupSort;
    }

    public Boolean getPresented() {
        return presented;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getResultDescription() {
        return resultDescription;
    }

    public String getStanding() {
        return standing;
    }

    public ApiSport getSport() {
        return sport;
    }

    public ApiLeague getLeague() {
        return league;
    }

    public ApiDrawMatch getMatch() {
        return match;
    }

    public List<ApiOddsetEvent> getEvents() {
        return events;
    }

    public List<ApiEventGroupDescription> getEventGroupDescriptions() {
        return eventGroupDescriptions;
    }

    public List<ApiMedia> getMedia() {
        return media;
    }

}
