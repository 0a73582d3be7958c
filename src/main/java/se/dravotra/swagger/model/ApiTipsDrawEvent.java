/*
 * Holds one event of a draw, filled by Gson from the JSON keys named in each @SerializedName. Only
 * getMatch is exposed; the other eleven fields are reached only through equals, hashCode and
 * toString, which cover all twelve in the same order. toString nests each child's text one
 * indentation level deeper through indentedString.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.dravotra.api.sport.model.draws.TioTidningar;

/**
 * Draw event
 */
public class ApiTipsDrawEvent
        
        implements Serializable  {
  
  @SerializedName("eventComment")
  private String eventComment = null;
  @SerializedName("eventDescription")
  private String eventDescription = null;
  @SerializedName("extraInfo")
  private String extraInfo = null;
  /**
   * Primitive int, so a missing eventNumber key reads as 0, not null.
   */
  @SerializedName("eventNumber")
  private int eventNumber = 0;
  @SerializedName("eventTypeId")
  private Integer eventTypeId = null;
  @SerializedName("participantType")
  private String participantType = null;
  @SerializedName("match")
  private ApiDrawMatch match = null;
  @SerializedName("odds")
  private ApiDrawMatchOdds odds = null;
  /**
   * Declared as List<Object>, so Gson fills it with its generic types: a JSON object becomes a map
   * and a JSON number becomes a Double, for example 1 becomes 1.0. The list starts empty, so an
   * absent key gives an empty list rather than null.
   */
  @SerializedName("outcomes")
  private List<Object> outcomes = new ArrayList<>();
  @SerializedName("svenskaFolket")
  private ApiTipsDrawEventDistribution svenskaFolket = null;
  /**
   * The type comes from the se.dravotra.api.sport.model.draws package, so its own equals and
   * toString decide how this field compares and prints.
   */
  @SerializedName("tioTidningar")
  private TioTidningar tioTidningar = null;
  /**
   * Filled the same way as outcomes: untyped elements, and an empty list when the key is absent.
   */
  @SerializedName("expertPredictions")
  private List<Object> expertPredictions = new ArrayList<>();
  
  /**
   * Match of this event
   **/
  public ApiDrawMatch getMatch() {
    // Returns null when the JSON had no match key.
    return match;
  }
  


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApiTipsDrawEvent apiTipsDrawEvent = (ApiTipsDrawEvent) o;
    // Compares all twelve fields null-safely. The two List<Object> fields compare element by
    // element using the equality of Gson's generic maps and numbers.
    return Objects.equals(this.eventComment, apiTipsDrawEvent.eventComment) &&
        Objects.equals(this.eventDescription, apiTipsDrawEvent.eventDescription) &&
        Objects.equals(this.extraInfo, apiTipsDrawEvent.extraInfo) &&
        Objects.equals(this.eventNumber, apiTipsDrawEvent.eventNumber) &&
        Objects.equals(this.eventTypeId, apiTipsDrawEvent.eventTypeId) &&
        Objects.equals(this.participantType, apiTipsDrawEvent.participantType) &&
        Objects.equals(this.match, apiTipsDrawEvent.match) &&
        Objects.equals(this.odds, apiTipsDrawEvent.odds) &&
        Objects.equals(this.outcomes, apiTipsDrawEvent.outcomes) &&
        Objects.equals(this.svenskaFolket, apiTipsDrawEvent.svenskaFolket) &&
        Objects.equals(this.tioTidningar, apiTipsDrawEvent.tioTidningar) &&
        Objects.equals(this.expertPredictions, apiTipsDrawEvent.expertPredictions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(eventComment, eventDescription, extraInfo, eventNumber, eventTypeId, participantType, match, odds, outcomes, svenskaFolket, tioTidningar, expertPredictions);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiTipsDrawEvent {");
    sb.append("\n    ");
    sb.append("eventComment: ").append(indentedString(eventComment));
    sb.append("\n    ");
    sb.append("eventDescription: ").append(indentedString(eventDescription));
    sb.append("\n    ");
    sb.append("extraInfo: ").append(indentedString(extraInfo));
    sb.append("\n    ");
    sb.append("eventNumber: ").append(indentedString(eventNumber));
    sb.append("\n    ");
    sb.append("eventTypeId: ").append(indentedString(eventTypeId));
    sb.append("\n    ");
    sb.append("participantType: ").append(indentedString(participantType));
    sb.append("\n    ");
    sb.append("match: ").append(indentedString(match));
    sb.append("\n    ");
    sb.append("odds: ").append(indentedString(odds));
    sb.append("\n    ");
    sb.append("outcomes: ").append(indentedString(outcomes));
    sb.append("\n    ");
    sb.append("svenskaFolket: ").append(indentedString(svenskaFolket));
    sb.append("\n    ");
    sb.append("tioTidningar: ").append(indentedString(tioTidningar));
    sb.append("\n    ");
    sb.append("expertPredictions: ").append(indentedString(expertPredictions));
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
    // Pushes every line after the first in a nested value's text four spaces further right, so a
    // child block sits one level inside this event.
    return o.toString().replace("\n", "\n    ");
  }
}
