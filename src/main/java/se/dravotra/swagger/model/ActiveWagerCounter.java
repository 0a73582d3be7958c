/*
 * Holds seven JSON-mapped fields that Gson fills from the keys named in @SerializedName; only
 * count can be read from outside, through getCount. equals and hashCode both use all seven fields,
 * so two instances match only when every field does, and toString prints one field per line.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

public class ActiveWagerCounter implements Serializable {

  @SerializedName("statusText")
  private String statusText = null;

  @SerializedName("productId")
  private JunoBetProduct productId = null;

  /**
   * count is kept as text, not a number, so callers of getCount must parse it themselves and
   * handle null when the key was absent.
   */
  @SerializedName("count")
  private String count = null;

  @SerializedName("productName")
  private String productName = null;

  @SerializedName("cancelCloseTime")
  private DateTime cancelCloseTime = null;

  @SerializedName("matchStartTime")
  private DateTime matchStartTime = null;

  @SerializedName("isLive")
  private Boolean isLive = null;

  public String getCount() {
    return count;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ActiveWagerCounter activeWagerCounter = (ActiveWagerCounter) o;
    return Objects.equals(this.statusText, activeWagerCounter.statusText) &&
        Objects.equals(this.productId, activeWagerCounter.productId) &&
        Objects.equals(this.count, activeWagerCounter.count) &&
        Objects.equals(this.productName, activeWagerCounter.productName) &&
        Objects.equals(this.cancelCloseTime, activeWagerCounter.cancelCloseTime) &&
        Objects.equals(this.matchStartTime, activeWagerCounter.matchStartTime) &&
        Objects.equals(this.isLive, activeWagerCounter.isLive);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so equal objects always produce the same
    // hash code.
    return Objects.hash(statusText, productId, count, productName, cancelCloseTime, matchStartTime, isLive);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActiveWagerCounter {\n");
    
    sb.append("    statusText: ").append(toIndentedString(statusText)).append("\n");
    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
    sb.append("    productName: ").append(toIndentedString(productName)).append("\n");
    sb.append("    cancelCloseTime: ").append(toIndentedString(cancelCloseTime)).append("\n");
    sb.append("    matchStartTime: ").append(toIndentedString(matchStartTime)).append("\n");
    sb.append("    isLive: ").append(toIndentedString(isLive)).append("\n");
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
    // Indents continuation lines so that a nested object's multi-line text lines up under its
    // field: the text a, newline, b becomes a, newline, four spaces, b.
    return o.toString().replace("\n", "\n    ");
  }

}
