/*
 * Holds three player-history totals, one each for week, month and year, read from JSON by Gson and
 * exposed through getters; equals, hashCode and toString use the same three fields.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class PlayerHistoryTotal implements Serializable {
  /**
   * Integer, not int, so a key absent from the JSON stays null instead of becoming 0; unboxing
   * such a getter result into an int throws NullPointerException.
   */
  @SerializedName("week")
  private Integer week = null;

  @SerializedName("month")
  private Integer month = null;

  @SerializedName("year")
  private Integer year = null;

  /**
   * Get week
   * @return week
  **/
  public Integer getWeek() {
    return week;
  }

  /**
   * Get month
   * @return month
  **/
  public Integer getMonth() {
    return month;
  }

  /**
   * Get year
   * @return year
  **/
  public Integer getYear() {
    return year;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PlayerHistoryTotal playerHistoryTotal = (PlayerHistoryTotal) o;
    return Objects.equals(this.week, playerHistoryTotal.week) &&
        Objects.equals(this.month, playerHistoryTotal.month) &&
        Objects.equals(this.year, playerHistoryTotal.year);
  }

  @Override
  public int hashCode() {
    return Objects.hash(week, month, year);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PlayerHistoryTotal {\n");
    
    // A null total prints as null, and a number has no line breaks so it passes through unchanged,
    // for example a week of 3 prints as week: 3.
    sb.append("    week: ").append(formatValue(week)).append("\n");
    sb.append("    month: ").append(formatValue(month)).append("\n");
    sb.append("    year: ").append(formatValue(year)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
