/*
 * Gson fills every field from its named key and leaves it null when the key is absent. All fields
 * are boxed or reference types, so unboxing statusId or coverage into an int throws
 * NullPointerException in that case.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import org.joda.time.DateTime;
import se.dravotra.api.sport.model.MatchStatistic;

/**
 * The match behind a draw: status, start, participants and results.
 */
public class ApiDrawMatch implements Serializable {

    @SerializedName("matchId")
    private Integer matchId;

    /**
     * The Joda DateTime fields matchStart and statusTime parse only if the Gson instance in use
     * has a DateTime type adapter.
     */
    @SerializedName("matchStart")
    private DateTime matchStart;

    @SerializedName("status")
    private String status;

    /**
     * The status arrives both as text and as a numeric id, in separate fields that Gson does not
     * check against each other.
     */
    @SerializedName("statusId")
    private Integer statusId;

    @SerializedName("statusTime")
    private DateTime statusTime;

    @SerializedName("coverage")
    private Integer coverage;

    @SerializedName("participants")
    private List<ApiDrawParticipant> participants;

    @SerializedName("result")
    private List<ApiMatchResult> result;

    @SerializedName("redCards")
    private MatchStatistic redCards;

    public Integer getMatchId() {
        return matchId;
    }

    public DateTime getMatchStart() {
        return matchStart;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public DateTime getStatusTime() {
        return statusTime;
    }

    public Integer getCoverage() {
        return coverage;
    }

    public List<ApiDrawParticipant> getParticipants() {
        return participants;
    }

    public List<ApiMatchResult> getResult() {
        return result;
    }

    public MatchStatistic getRedCards() {
        return redCards;
    }

}
