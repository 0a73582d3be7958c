/*
 * Holds a limit with its remaining and lost amounts plus a list of upcoming limits, read by Gson
 * from the JSON keys in each @SerializedName. There are no getters, so the data is reached only
 * through equals, hashCode and toString, which cover the same four fields in the same order.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Limit with remaining and lost amounts
 */
public class CasinoItemReply
        
        implements Serializable  {
  
  
  /**
   * limit, remaining and lost are Strings, so no arithmetic relation between them is checked: a
   * remaining value larger than limit is stored as given.
   */
  @SerializedName("limit")
  private String limit = null;
  @SerializedName("remaining")
  private String remaining = null;
  @SerializedName("lost")
  private String lost = null;
  /**
   * Gson fills this untyped list with generic maps and numbers. It starts empty, so an absent key
   * gives an empty list, not null.
   */
  @SerializedName("nextLimits")
  private List<Object> nextLimits = new ArrayList<>();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CasinoItemReply casinoItemReply = (CasinoItemReply) o;
    // Comparison is textual for the amounts and element by element for nextLimits.
    return Objects.equals(this.limit, casinoItemReply.limit) &&
        Objects.equals(this.remaining, casinoItemReply.remaining) &&
        Objects.equals(this.lost, casinoItemReply.lost) &&
        Objects.equals(this.nextLimits, casinoItemReply.nextLimits);
  }

  @Override
  public int hashCode() {
    return Objects.hash(limit, remaining, lost, nextLimits);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CasinoItemReply {");
    sb.append("\n    ");
    sb.append("limit: ").append(indentedString(limit));
    sb.append("\n    ");
    sb.append("remaining: ").append(indentedString(remaining));
    sb.append("\n    ");
    sb.append("lost: ").append(indentedString(lost));
    sb.append("\n    ");
    sb.append("nextLimits: ").append(indentedString(nextLimits));
    sb.append("\n}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String indentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
