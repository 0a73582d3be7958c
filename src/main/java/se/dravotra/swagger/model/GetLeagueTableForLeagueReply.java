/*
 * Holds the league table reply as a list of LeagueTable objects from the sport model, so one
 * league can return more than one table.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import se.dravotra.api.sport.model.leaguetable.LeagueTable;

public class GetLeagueTableForLeagueReply implements Serializable {

    @SerializedName("leagueTable")
    private List<LeagueTable> leagueTable;

    public List<LeagueTable> getLeagueTable() {
        return leagueTable;
    }

}
