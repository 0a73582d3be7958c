/*
 * Holds twenty JSON-mapped fields that Gson fills from the keys in @SerializedName, among them a
 * nested fund, sport, roomKeys and a list of events; eight of the fields have getters. The nested
 * types take part in equals, hashCode and toString through their own implementations, so two draws
 * are equal only when every nested event is also equal. toString walks the whole tree, indenting
 * each level four spaces deeper.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class ApiBombenDraw implements Serializable {
  
  @SerializedName("productId")
  private Integer productId = null;

  @SerializedName("drawNumber")
  private Integer drawNumber = null;

  @SerializedName("betIndex")
  private Integer betIndex = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("enabled")
  private Boolean enabled = null;

  @SerializedName("drawState")
  private String drawState = null;

  /**
   * drawState and drawStateId are separate fields: getDrawStateId returns only the number, and
   * this class does not derive either field from the other.
   */
  @SerializedName("drawStateId")
  private Integer drawStateId = null;

  @SerializedName("matchCount")
  private Integer matchCount = null;

  @SerializedName("eventCount")
  private Integer eventCount = null;

  /**
   * The JSON key is OpenTime with a capital O while the field is openTime, and the annotation
   * links the two: renaming the field leaves parsing unchanged, but editing the key string changes
   * which JSON entry fills the field.
   */
  @SerializedName("OpenTime")
  private DateTime openTime = null;

  @SerializedName("regCloseTime")
  private DateTime regCloseTime = null;

  @SerializedName("cancelCloseTime")
  private DateTime cancelCloseTime = null;

  /**
   * currentNetSales is kept as text, so any arithmetic needs parsing first, and getCurrentNetSales
   * returns null when the key was absent.
   */
  @SerializedName("currentNetSales")
  private String currentNetSales = null;

  @SerializedName("fund")
  private ApiDrawFund fund = null;

  @SerializedName("sport")
  private ApiSport sport = null;

  /**
   * Starts as an empty list, so an instance created with new returns an empty list from getEvents
   * rather than null.
   */
  @SerializedName("events")
  private List<ApiBombenDrawEvent> events = new ArrayList<ApiBombenDrawEvent>();

  @SerializedName("roomKeys")
  private ApiRoomKey roomKeys = null;

  @SerializedName("retailerOpenTime")
  private DateTime retailerOpenTime = null;

  @SerializedName("retailerCloseTime")
  private DateTime retailerCloseTime = null;

  @SerializedName("retailerCancelCloseTime")
  private DateTime retailerCancelCloseTime = null;

  public Integer getProductId() {
    return productId;
  }

  public Integer getDrawNumber() {
    return drawNumber;
  }

  public String getDescription() {
    return description;
  }

  public Integer getDrawStateId() {
    return drawStateId;
  }

  public DateTime getRegCloseTime() {
    return regCloseTime;
  }

  public String getCurrentNetSales() {
    return currentNetSales;
  }

  public ApiDrawFund getFund() {
    return fund;
  }

  /**
   * Returns the stored list itself, so adding or removing elements through it changes this draw,
   * including its equals and hashCode results.
   */
  public List<ApiBombenDrawEvent> getEvents() {
    return events;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApiBombenDraw apiBombenDraw = (ApiBombenDraw) o;
    // Compares all twenty fields. For events this is List.equals, which needs the same size and
    // pairwise-equal ApiBombenDrawEvent elements in the same order, so reordering the events makes
    // two draws unequal.
    return Objects.equals(this.productId, apiBombenDraw.productId) &&
        Objects.equals(this.drawNumber, apiBombenDraw.drawNumber) &&
        Objects.equals(this.betIndex, apiBombenDraw.betIndex) &&
        Objects.equals(this.description, apiBombenDraw.description) &&
        Objects.equals(this.enabled, apiBombenDraw.enabled) &&
        Objects.equals(this.drawState, apiBombenDraw.drawState) &&
        Objects.equals(this.drawStateId, apiBombenDraw.drawStateId) &&
        Objects.equals(this.matchCount, apiBombenDraw.matchCount) &&
        Objects.equals(this.eventCount, apiBombenDraw.eventCount) &&
        Objects.equals(this.openTime, apiBombenDraw.openTime) &&
        Objects.equals(this.regCloseTime, apiBombenDraw.regCloseTime) &&
        Objects.equals(this.cancelCloseTime, apiBombenDraw.cancelCloseTime) &&
        Objects.equals(this.currentNetSales, apiBombenDraw.currentNetSales) &&
        Objects.equals(this.fund, apiBombenDraw.fund) &&
        Objects.equals(this.sport, apiBombenDraw.sport) &&
        Objects.equals(this.events, apiBombenDraw.events) &&
        Objects.equals(this.roomKeys, apiBombenDraw.roomKeys) &&
        Objects.equals(this.retailerOpenTime, apiBombenDraw.retailerOpenTime) &&
        Objects.equals(this.retailerCloseTime, apiBombenDraw.retailerCloseTime) &&
        Objects.equals(this.retailerCancelCloseTime, apiBombenDraw.retailerCancelCloseTime);
  }

  @Override
  public int hashCode() {
    // Hashes the same twenty fields that equals compares; changing the events list changes the
    // hash, so a draw held as a HashMap key must not have its events changed while it is stored.
    return Objects.hash(productId, drawNumber, betIndex, description, enabled, drawState, drawStateId, matchCount, eventCount, openTime, regCloseTime, cancelCloseTime, currentNetSales, fund, sport, events, roomKeys, retailerOpenTime, retailerCloseTime, retailerCancelCloseTime);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiBombenDraw {\n");
    
    sb.append("    productId: ").append(toIndentedString(productId)).append("\n");
    sb.append("    drawNumber: ").append(toIndentedString(drawNumber)).append("\n");
    sb.append("    betIndex: ").append(toIndentedString(betIndex)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
    sb.append("    drawState: ").append(toIndentedString(drawState)).append("\n");
    sb.append("    drawStateId: ").append(toIndentedString(drawStateId)).append("\n");
    sb.append("    matchCount: ").append(toIndentedString(matchCount)).append("\n");
    sb.append("    eventCount: ").append(toIndentedString(eventCount)).append("\n");
    sb.append("    openTime: ").append(toIndentedString(openTime)).append("\n");
    sb.append("    regCloseTime: ").append(toIndentedString(regCloseTime)).append("\n");
    sb.append("    cancelCloseTime: ").append(toIndentedString(cancelCloseTime)).append("\n");
    sb.append("    currentNetSales: ").append(toIndentedString(currentNetSales)).append("\n");
    sb.append("    fund: ").append(toIndentedString(fund)).append("\n");
    sb.append("    sport: ").append(toIndentedString(sport)).append("\n");
    // events prints as the list's own text, bracketed and comma-separated, with each event's
    // multi-line toString indented four more spaces.
    sb.append("    events: ").append(toIndentedString(events)).append("\n");
    sb.append("    roomKeys: ").append(toIndentedString(roomKeys)).append("\n");
    sb.append("    retailerOpenTime: ").append(toIndentedString(retailerOpenTime)).append("\n");
    sb.append("    retailerCloseTime: ").append(toIndentedString(retailerCloseTime)).append("\n");
    sb.append("    retailerCancelCloseTime: ").append(toIndentedString(retailerCancelCloseTime)).append("\n");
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
    // Indentation builds up across levels: an event field line that ApiBombenDrawEvent.toString
    // starts with four spaces ends up with eight once it passes through here inside the events
    // entry.
    return o.toString().replace("\n", "\n    ");
  }

}
