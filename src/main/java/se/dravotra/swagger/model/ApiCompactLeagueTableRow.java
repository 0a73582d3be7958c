/*
 * Holds twelve table values that Gson fills from the JSON keys in @SerializedName, all stored as
 * Strings. There are no getters, so the values are read only by equals, hashCode and toString in
 * this class.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ApiCompactLeagueTableRow implements Serializable {

  /**
   * Every column is text even when it holds a count; Gson still accepts a JSON number here and
   * stores its text, but callers must parse it before doing arithmetic.
   */
  @SerializedName("position")
  private String position = null;

  /**
   * Sorting rows by comparing points strings puts 10 before 9, because String.compareTo compares
   * character by character, so sorting needs the parsed integers.
   */
  @SerializedName("points")
  private String points = null;

  @SerializedName("played")
  private String played = null;

  @SerializedName("wins")
  private String wins = null;

  @SerializedName("draws")
  private String draws = null;

  @SerializedName("losses")
  private String losses = null;

  /**
   * Compared literally as text, so the strings +3 and 3 count as different values in equals.
   */
  @SerializedName("goalDiff")
  private String goalDiff = null;

  @SerializedName("winOverTime")
  private String winOverTime = null;

  @SerializedName("lossOverTime")
  private String lossOverTime = null;

  @SerializedName("winPenalty")
  private String winPenalty = null;

  @SerializedName("lossPenalty")
  private String lossPenalty = null;

  /**
   * numGoalsPerMatchFor is also text: a fractional value such as 1.5 stays exactly as sent, and
   * this class applies no rounding.
   */
  @SerializedName("numGoalsPerMatchFor")
  private String numGoalsPerMatchFor = null;

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApiCompactLeagueTableRow apiCompactLeagueTableRow = (ApiCompactLeagueTableRow) o;
    // equals compares the twelve strings exactly, so rows holding 03 and 3 for position are
    // unequal even though both parse to 3.
    return Objects.equals(this.position, apiCompactLeagueTableRow.position) &&
        Objects.equals(this.points, apiCompactLeagueTableRow.points) &&
        Objects.equals(this.played, apiCompactLeagueTableRow.played) &&
        Objects.equals(this.wins, apiCompactLeagueTableRow.wins) &&
        Objects.equals(this.draws, apiCompactLeagueTableRow.draws) &&
        Objects.equals(this.losses, apiCompactLeagueTableRow.losses) &&
        Objects.equals(this.goalDiff, apiCompactLeagueTableRow.goalDiff) &&
        Objects.equals(this.winOverTime, apiCompactLeagueTableRow.winOverTime) &&
        Objects.equals(this.lossOverTime, apiCompactLeagueTableRow.lossOverTime) &&
        Objects.equals(this.winPenalty, apiCompactLeagueTableRow.winPenalty) &&
        Objects.equals(this.lossPenalty, apiCompactLeagueTableRow.lossPenalty) &&
        Objects.equals(this.numGoalsPerMatchFor, apiCompactLeagueTableRow.numGoalsPerMatchFor);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve strings that equals compares, so equal rows share a hash code.
    return Objects.hash(position, points, played, wins, draws, losses, goalDiff, winOverTime, lossOverTime, winPenalty, lossPenalty, numGoalsPerMatchFor);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiCompactLeagueTableRow {\n");
    
    sb.append("    position: ").append(toIndentedString(position)).append("\n");
    sb.append("    points: ").append(toIndentedString(points)).append("\n");
    sb.append("    played: ").append(toIndentedString(played)).append("\n");
    sb.append("    wins: ").append(toIndentedString(wins)).append("\n");
    sb.append("    draws: ").append(toIndentedString(draws)).append("\n");
    sb.append("    losses: ").append(toIndentedString(losses)).append("\n");
    sb.append("    goalDiff: ").append(toIndentedString(goalDiff)).append("\n");
    sb.append("    winOverTime: ").append(toIndentedString(winOverTime)).append("\n");
    sb.append("    lossOverTime: ").append(toIndentedString(lossOverTime)).append("\n");
    sb.append("    winPenalty: ").append(toIndentedString(winPenalty)).append("\n");
    sb.append("    lossPenalty: ").append(toIndentedString(lossPenalty)).append("\n");
    sb.append("    numGoalsPerMatchFor: ").append(toIndentedString(numGoalsPerMatchFor)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // A field holding 12 comes back unchanged as 12, and a null field prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
