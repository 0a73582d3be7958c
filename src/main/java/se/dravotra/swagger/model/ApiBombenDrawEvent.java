/*
 * Holds six JSON-mapped fields that Gson fills from the keys in @SerializedName; only match is
 * exposed, through getMatch, and ApiBombenDraw keeps a list of these objects.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ApiBombenDrawEvent implements Serializable {
  
  @SerializedName("eventNumber")
  private Integer eventNumber = null;

  @SerializedName("eventDescription")
  private String eventDescription = null;

  @SerializedName("match")
  private ApiDrawMatch match = null;

  @SerializedName("comment")
  private String comment = null;

  /**
   * hasLiveEvent is a boxed Boolean that stays null when the key is absent, so unboxing it without
   * a null check throws NullPointerException.
   */
  @SerializedName("hasLiveEvent")
  private Boolean hasLiveEvent = null;

  /**
   * Typed as List<Object>, so Gson fills it with its generic values (maps, lists, strings, Double
   * numbers, booleans) rather than a model class, and callers must check each element's type.
   */
  @SerializedName("svenskaFolket")
  private List<Object> svenskaFolket = new ArrayList<Object>();

  public ApiDrawMatch getMatch() {
    return match;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApiBombenDrawEvent apiBombenDrawEvent = (ApiBombenDrawEvent) o;
    // Delegates to ApiDrawMatch.equals for match and to List.equals for svenskaFolket, so two
    // events are equal only when those nested values are equal too.
    return Objects.equals(this.eventNumber, apiBombenDrawEvent.eventNumber) &&
        Objects.equals(this.eventDescription, apiBombenDrawEvent.eventDescription) &&
        Objects.equals(this.match, apiBombenDrawEvent.match) &&
        Objects.equals(this.comment, apiBombenDrawEvent.comment) &&
        Objects.equals(this.hasLiveEvent, apiBombenDrawEvent.hasLiveEvent) &&
        Objects.equals(this.svenskaFolket, apiBombenDrawEvent.svenskaFolket);
  }

  @Override
  public int hashCode() {
    return Objects.hash(eventNumber, eventDescription, match, comment, hasLiveEvent, svenskaFolket);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiBombenDrawEvent {\n");
    
    sb.append("    eventNumber: ").append(toIndentedString(eventNumber)).append("\n");
    sb.append("    eventDescription: ").append(toIndentedString(eventDescription)).append("\n");
    sb.append("    match: ").append(toIndentedString(match)).append("\n");
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("    hasLiveEvent: ").append(toIndentedString(hasLiveEvent)).append("\n");
    sb.append("    svenskaFolket: ").append(toIndentedString(svenskaFolket)).append("\n");
    sb.append("}");
    // The nested match and list text pass through toIndentedString, so their extra lines start
    // four spaces deeper than this object's field lines.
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
    return o.toString().replace("\n", "\n    ");
  }

}
