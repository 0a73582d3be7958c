/*
 * Holds a match's lineups: a LineupTeam for each side, the referee list and the sport, all typed
 * from the sport model. Gson fills each field from JSON, and any missing key leaves that field
 * null, so a reply without referees gives null rather than an empty list.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import se.dravotra.api.sport.model.StatisticsSport;
import se.dravotra.api.sport.model.lineups.LineupTeam;
import se.dravotra.api.sport.model.lineups.Referee;

public class GetMatchLineupsReply implements Serializable {

    @SerializedName("homeTeam")
    private LineupTeam homeTeam;

    @SerializedName("awayTeam")
    private LineupTeam awayTeam;

    @SerializedName("referees")
    private List<Referee> referees;

    @SerializedName("sport")
    private StatisticsSport sport;

    public LineupTeam getHomeTeam() {
        return homeTeam;
    }

    public LineupTeam getAwayTeam() {
        return awayTeam;
    }

    public List<Referee> getReferees() {
        return referees;
    }

    public StatisticsSport getSport() {
        return sport;
    }

}
