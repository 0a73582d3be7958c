/*
 * Enumerates the draw filters a request can choose, each mapped to its JSON string, which toString
 * also returns.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

public enum OxDrawSelection {
  @SerializedName("All")
  ALL("All"),
  
  @SerializedName("Hot")
  HOT("Hot"),
  
  @SerializedName("Popular")
  POPULAR("Popular");

  private String value;

  OxDrawSelection(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
