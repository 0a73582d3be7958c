/*
 * Enumerates the league table views a request can select, each constant bound through
 * SerializedName to its JSON string, which toString also returns.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

public enum LeagueTableTypeSelection {
  @SerializedName("Normal")
  NORMAL("Normal"),
  
  @SerializedName("Live")
  LIVE("Live"),
  
  @SerializedName("HalfTime")
  HALFTIME("HalfTime"),
  
  @SerializedName("Form")
  FORM("Form"),
  
  @SerializedName("SecondHalfTime")
  SECONDHALFTIME("SecondHalfTime");

  private String value;

  LeagueTableTypeSelection(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
