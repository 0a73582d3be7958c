/*
 * Gson-mapped roster for one team: its id, an ApiSearchTeam info object and a list of Position
 * groups, each holding Player entries.
 */
package se.dravotra.api.sport.model.roster;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import se.dravotra.swagger.model.ApiSearchTeam;

public class TeamRoster {
    @SerializedName("teamId") private Integer teamId;
    /**
     * The team Info object.
     */
    @SerializedName("teamInfo") private ApiSearchTeam teamInfo = null;
    @SerializedName("positions")
    private List<Position> positions;

    public Integer getTeamId() {
        return teamId;
    }

    public ApiSearchTeam getTeamInfo() {
        return teamInfo;
    }

    public List<Position> getPositions() {
        return positions;
    }

    @Override
    public String toString() {
        return "TeamRoster{" +
                "teamId=" + teamId +
                ", teamInfo=" + teamInfo +
                ", positions=" + positions +
                '}';
    }
}
