package se.dravotra.api.sport.model.leaguetable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import se.dravotra.swagger.model.ApiLeague;

/**
 * Plain holder filled by Gson. Every field starts null, so a missing JSON key and an explicit null
 * look the same to callers.
 */
public class LeagueTable implements Serializable {

    @SerializedName("name")
    private String name = null;

    @SerializedName("leagueId")
    private Integer leagueId = null;

    @SerializedName("leagueSessionId")
    private Integer leagueSessionId = null;

    @SerializedName("id")
    private String id = null;

    @SerializedName("league")
    private ApiLeague league = null;

    /**
     * Unlike TableRow.tableRows, this starts as null, so check it before iterating when the
     * response has no rows.
     */
    @SerializedName("tableRows")
    private List<TableRow> tableRows = null;

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets leagueId.
     *
     * @return the leagueId
     */
    public Integer getLeagueId() {
        return leagueId;
    }

    /**
     * Sets leagueId.
     *
     * @param leagueId the leagueId
     */
    public void setLeagueId(Integer leagueId) {
        this.leagueId = leagueId;
    }

    /**
     * Gets leagueSessionId.
     *
     * @return the leagueSessionId
     */
    public Integer getLeagueSessionId() {
        return leagueSessionId;
    }

    /**
     * Sets leagueSessionId.
     *
     * @param leagueSessionId the leagueSessionId
     */
    public void setLeagueSessionId(Integer leagueSessionId) {
        this.leagueSessionId = leagueSessionId;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets league.
     *
     * @return the league
     */
    public ApiLeague getLeague() {
        return league;
    }

    /**
     * Sets league.
     *
     * @param league the league
     */
    public void setLeague(ApiLeague league) {
        this.league = league;
    }

    /**
     * Gets tableRows.
     *
     * @return the tableRows
     */
    public List<TableRow> getTableRows() {
        return tableRows;
    }

    /**
     * Sets tableRows.
     *
     * @param tableRows the tableRows
     */
    public void setTableRows(List<TableRow> tableRows) {
        this.tableRows = tableRows;
    }

    /**
     * Prints every row in full. TableRow has no toString of its own, so each row shows only its
     * class name and hash.
     */
    @Override
    public String toString() {
        return "LeagueTable{" +
                "name='" + name + '\'' +
                ", leagueId=" + leagueId +
                ", leagueSessionId=" + leagueSessionId +
                ", id='" + id + '\'' +
                ", league=" + league +
                ", tableRows=" + tableRows +
                '}';
    }
}
