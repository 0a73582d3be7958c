/*
 * Gson fills it from JSON, binding each field to the key in its @SerializedName annotation. It has
 * only getters, so all values come from deserialization. The outcomes list carries the selectable
 * odds, the eventGroups list places the event in groups of its draw, and the participantEvents
 * list ties its event numbers to regular events. Boxed fields stay null when their key is missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A bet offer of a draw. presentationPrio holds the group index in bits 12-15 and the sort order
 * in the low 12 bits; it reads as 0 when absent.
 */
public class ApiOddsetEvent implements Serializable {

    @SerializedName("eventId")
    private Integer eventId;

    @SerializedName("eventNumber")
    private Integer eventNumber;

    @SerializedName("drawNumber")
    private Integer drawNumber;

    @SerializedName("eventTypeId")
    private Integer eventTypeId;

    @SerializedName("description")
    private String description;

    @SerializedName("extraInfo")
    private String extraInfo;

    /**
     * This is a primitive int, so Gson leaves it at 0 when the key is missing. For example, 8197
     * (0x2005) gives group (8197 >> 12) & 0xF = 2 and sort order 8197 & 0xFFF = 5.
     */
    @SerializedName("presentationPrio")
    private int presentationPrio;

    @SerializedName("subMatchIndex")
    private Integer subMatchIndex;

    @SerializedName("limit")
    private String limit;

    /**
     * This can be null when absent, so check it before unboxing it in a condition.
     */
    @SerializedName("enabled")
    private Boolean enabled;

    @SerializedName("presented")
    private Boolean presented;

    @SerializedName("isListEvent")
    private Boolean isListEvent;

    @SerializedName("outcomes")
    private List<ApiOddsetEventOutcome> outcomes;

    @SerializedName("eventGroups")
    private List<ApiOddsetEventGroup> eventGroups;

    @SerializedName("participantEvents")
    private List<ApiOddsetParticipantEvent> participantEvents;

    public Integer getEventId() {
        return eventId;
    }

    public Integer getEventNumber() {
        return eventNumber;
    }

    public Integer getDrawNumber() {
        return drawNumber;
    }

    public Integer getEventTypeId() {
        return eventTypeId;
    }

    public String getDescription() {
        return description;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getPresentationPrio() {
        return presentationPrio;
    }

    public Integer getSubMatchIndex() {
        return subMatchIndex;
    }

    public String getLimit() {
        return limit;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getPresented() {
        return presented;
    }

    public Boolean getIsListEvent() {
        return isListEvent;
    }

    /**
     * Returns the stored list itself, so a change a caller makes to it is seen by every later
     * reader of this event.
     */
    public List<ApiOddsetEventOutcome> getOutcomes() {
        return outcomes;
    }

    public List<ApiOddsetEventGroup> getEventGroups() {
        return eventGroups;
    }

    public List<ApiOddsetParticipantEvent> getParticipantEvents() {
        return participantEvents;
    }

}
