package se.dravotra.api.sport.model.leaguetable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.dravotra.swagger.model.ApiSearchTeam;

/**
 * One team's line in a table. The total, home and away figures are separate TableRowInfo objects,
 * and any of them may be null.
 */
public class TableRow implements Serializable {

    @SerializedName("teamId")
    private Integer teamId = null;

    @SerializedName("transitionInfo")
    private String transitionInfo = null;

    /**
     * Held as text, not a number. Sorting by it compares strings, so "10" sorts before "2".
     */
    @SerializedName("positionTotal")
    private String positionTotal = null;

    @SerializedName("teamInfo")
    private ApiSearchTeam teamInfo = null;

    @SerializedName("total")
    private TableRowInfo total = null;

    @SerializedName("home")
    private TableRowInfo home = null;

    @SerializedName("away")
    private TableRowInfo away = null;

    /**
     * Rows can nest rows of the same type, so walking a table is recursive. This list starts
     * empty, so an absent key gives an empty list, but an explicit JSON null still sets it to
     * null.
     */
    @SerializedName("tableRows")
    private List<TableRow> tableRows = new ArrayList<>();

    /**
     * Gets teamId.
     *
     * @return the teamId
     */
    public Integer getTeamId() {
        return teamId;
    }

    /**
     * Sets teamId.
     *
     * @param teamId the teamId
     */
    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    /**
     * Gets transitionInfo.
     *
     * @return the transitionInfo
     */
    public String getTransitionInfo() {
        return transitionInfo;
    }

    /**
     * Sets transitionInfo.
     *
     * @param transitionInfo the transitionInfo
     */
    public void setTransitionInfo(String transitionInfo) {
        this.transitionInfo = transitionInfo;
    }

    /**
     * Gets positionTotal.
     *
     * @return the positionTotal
     */
    public String getPositionTotal() {
        return positionTotal;
    }

    /**
     * Sets positionTotal.
     *
     * @param positionTotal the positionTotal
     */
    public void setPositionTotal(String positionTotal) {
        this.positionTotal = positionTotal;
    }

    /**
     * Gets teamInfo.
     *
     * @return the teamInfo
     */
    public ApiSearchTeam getTeamInfo() {
        return teamInfo;
    }

    /**
     * Sets teamInfo.
     *
     * @param teamInfo the teamInfo
     */
    public void setTeamInfo(ApiSearchTeam teamInfo) {
        this.teamInfo = teamInfo;
    }

    /**
     * Gets total.
     *
     * @return the total
     */
    public TableRowInfo getTotal() {
        return total;
    }

    /**
     * Sets total.
     *
     * @param total the total
     */
    public void setTotal(TableRowInfo total) {
        this.total = total;
    }

    /**
     * Gets home.
     *
     * @return the home
     */
    public TableRowInfo getHome() {
        return home;
    }

    /**
     * Sets home.
     *
     * @param home the home
     */
    public void setHome(TableRowInfo home) {
        this.home = home;
    }

    /**
     * Gets away.
     *
     * @return the away
     */
    public TableRowInfo getAway() {
        return away;
    }

    /**
     * Sets away.
     *
     * @param away the away
     */
    public void setAway(TableRowInfo away) {
        this.away = away;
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
     * Sets table rows.
     *
     * @param tableRows the table rows
     */
    public void setTableRows(List<TableRow> tableRows) {
        this.tableRows = tableRows;
    }
}
