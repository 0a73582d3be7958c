/*
 * Wraps a team's roster as the sport model's TeamRoster type, which Gson reads from the key
 * teamRoster.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import se.dravotra.api.sport.model.roster.TeamRoster;

public class GetTeamRosterReply implements Serializable {

    @SerializedName("teamRoster")
    private TeamRoster teamRoster;

    public TeamRoster getTeamRoster() {
        return teamRoster;
    }

}
