/*
 * Holds four JSON-mapped values that Gson fills from the keys in @SerializedName; there are no
 * getters, so the fields are read only by equals, hashCode and toString in this class.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ApiArena implements Serializable {
  
  @SerializedName("name")
  private String name = null;

  @SerializedName("capacity")
  private Integer capacity = null;

  /**
   * latitude and longitude are boxed Doubles, so equals goes through Double.equals: NaN matches
   * NaN, while 0.0 and -0.0 do not match.
   */
  @SerializedName("latitude")
  private Double latitude = null;

  @SerializedName("longitude")
  private Double longitude = null;

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApiArena arena = (ApiArena) o;
    // Compares field by field with Objects.equals, so two arenas whose fields are all null are
    // equal.
    return Objects.equals(this.name, arena.name) &&
        Objects.equals(this.capacity, arena.capacity) &&
        Objects.equals(this.latitude, arena.latitude) &&
        Objects.equals(this.longitude, arena.longitude);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal arenas hash alike.
    return Objects.hash(name, capacity, latitude, longitude);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiArena {\n");
    
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    capacity: ").append(toIndentedString(capacity)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
