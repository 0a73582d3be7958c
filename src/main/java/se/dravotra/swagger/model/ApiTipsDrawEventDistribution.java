/*
 * Holds a three-way split keyed one, x and two, filled by Gson from those JSON keys. There are no
 * accessors, so the values are reached only through equals, hashCode and toString.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Distribution between 1, X and 2
 */
public class ApiTipsDrawEventDistribution
        
        implements Serializable  {
  
  /**
   * The values are kept as Strings, so equals compares their text: "50" and "50.0" are not equal.
   */
  @SerializedName("one")
  private String one = null;
  @SerializedName("x")
  private String x = null;
  @SerializedName("two")
  private String two = null;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApiTipsDrawEventDistribution apiTipsDrawEventDistribution = (ApiTipsDrawEventDistribution) o;
    // Null-safe comparison of all three fields. Two instances with every field null are equal to
    // each other.
    return Objects.equals(this.one, apiTipsDrawEventDistribution.one) &&
        Objects.equals(this.x, apiTipsDrawEventDistribution.x) &&
        Objects.equals(this.two, apiTipsDrawEventDistribution.two);
  }

  @Override
  public int hashCode() {
    return Objects.hash(one, x, two);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApiTipsDrawEventDistribution {");
    sb.append("\n    ");
    // The single-letter field names print as they are, giving lines such as "one: 40" and "x: 30".
    sb.append("one: ").append(indentedString(one));
    sb.append("\n    ");
    sb.append("x: ").append(indentedString(x));
    sb.append("\n    ");
    sb.append("two: ").append(indentedString(two));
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
