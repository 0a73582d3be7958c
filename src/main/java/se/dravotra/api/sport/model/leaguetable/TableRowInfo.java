/*
 * Carries one team's standing figures for a table row, and TableRow holds three of these under
 * total, home and away. Gson fills the fields from the keys named in the @SerializedName
 * annotations. Every figure is kept as a String, counts and points included, so callers must parse
 * numbers themselves and handle null when a key is absent. The fields are public and each also has
 * a getter and setter, so direct field access and the accessors read and write the same storage.
 */
package se.dravotra.api.sport.model.leaguetable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TableRowInfo implements Serializable {
    /**
     * position and sortPosition come from separate keys, and nothing here derives one from the
     * other, so code that orders rows must choose which one to use.
     */
    @SerializedName("position")
    public String position = null;
    @SerializedName("matches")
    public String matches = null;
    @SerializedName("win")
    public String win = null;
    @SerializedName("draw")
    public String draw = null;
    @SerializedName("loss")
    public String loss = null;
    @SerializedName("points")
    public String points = null;
    @SerializedName("sortPosition")
    public String sortPosition = null;
    @SerializedName("change")
    public String change = null;
    /**
     * goalsFor, goalsAgainst, goalsForAgainst and goalDiff are stored exactly as received. No
     * method computes the difference or the combined value, so the four can disagree if the source
     * sends values that do not match.
     */
    @SerializedName("goalsFor")
    public String goalsFor = null;
    @SerializedName("goalsAgainst")
    public String goalsAgainst = null;
    @SerializedName("goalsForAgainst")
    public String goalsForAgainst = null;
    @SerializedName("goalDiff")
    public String goalDiff = null;
    /**
     * winOverTime through suddenDeathWin stay null for JSON that omits them. Gson's String
     * handling also accepts a JSON number for any of these fields and stores its text.
     */
    @SerializedName("winOverTime")
    public String winOverTime = null;
    @SerializedName("winPenalty")
    public String winPenalty = null;
    @SerializedName("lossOverTime")
    public String lossOverTime = null;
    @SerializedName("lossPenalty")
    public String lossPenalty = null;
    @SerializedName("suddenDeathWin")
    public String suddenDeathWin = null;

    /**
     * The accessors do not follow field order; setPosition, for example, sits after the loss
     * accessors. Every setter stores its argument without checking it.
     */
    public String getSuddenDeathWin() {
        return suddenDeathWin;
    }

    public void setSuddenDeathWin(final String suddenDeathWin) {
        this.suddenDeathWin = suddenDeathWin;
    }

    public String getPosition() {
        return position;
    }

    public String getWinOverTime() {
        return winOverTime;
    }

    public void setWinOverTime(final String winOverTime) {
        this.winOverTime = winOverTime;
    }

    public String getWinPenalty() {
        return winPenalty;
    }

    public void setWinPenalty(final String winPenalty) {
        this.winPenalty = winPenalty;
    }

    public String getLossOverTime() {
        return lossOverTime;
    }

    public void setLossOverTime(final String lossOverTime) {
        this.lossOverTime = lossOverTime;
    }

    public String getLossPenalty() {
        return lossPenalty;
    }

    public void setLossPenalty(final String lossPenalty) {
        this.lossPenalty = lossPenalty;
    }

    public void setPosition(final String position) {
        this.position = position;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(final String matches) {
        this.matches = matches;
    }

    public String getWin() {
        return win;
    }

    public void setWin(final String win) {
        this.win = win;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(final String draw) {
        this.draw = draw;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(final String loss) {
        this.loss = loss;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(final String points) {
        this.points = points;
    }

    public String getSortPosition() {
        return sortPosition;
    }

    public void setSortPosition(final String sortPosition) {
        this.sortPosition = sortPosition;
    }

    public String getChange() {
        return change;
    }

    public void setChange(final String change) {
        this.change = change;
    }

    public String getGoalsFor() {
        return goalsFor;
    }

    public void setGoalsFor(final String goalsFor) {
        this.goalsFor = goalsFor;
    }

    public String getGoalsAgainst() {
        return goalsAgainst;
    }

    public void setGoalsAgainst(final String goalsAgainst) {
        this.goalsAgainst = goalsAgainst;
    }

    public String getGoalsForAgainst() {
        return goalsForAgainst;
    }

    public void setGoalsForAgainst(final String goalsForAgainst) {
        this.goalsForAgainst = goalsForAgainst;
    }

    public String getGoalDiff() {
        return goalDiff;
    }

    public void setGoalDiff(final String goalDiff) {
        this.goalDiff = goalDiff;
    }
}
