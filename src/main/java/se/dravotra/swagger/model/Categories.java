/*
 * Holds lists of domain and preference categories, a pair of distribution bounds and a list of
 * placements, read by Gson. The JSON keys are capitalised, so each @SerializedName maps a key such
 * as "DomainCategories" onto a lower-camel field. There are no getters; equals, hashCode and
 * toString use all five fields.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Domain and preference categories
 */
public class Categories
        
        implements Serializable  {
  /**
   * A fixed serialVersionUID keeps Java serialization compatible across rebuilds that leave the
   * fields unchanged.
   */
  private static final long serialVersionUID = 1L;
  
  
  /**
   * Unlike the list fields in the other models, these lists start as null, so an absent key leaves
   * null rather than an empty list, and callers must check before iterating.
   */
  @SerializedName("DomainCategories")
  private List<String> domainCategories = null;
  @SerializedName("PrefsCategories")
  private List<String> prefsCategories = null;
  /**
   * No rule ties the min and max together; a min above the max is stored as given.
   */
  @SerializedName("TestDistributionMin")
  private Integer testDistributionMin = null;
  @SerializedName("TestDistributionMax")
  private Integer testDistributionMax = null;
  /**
   * An untyped list; Gson fills it with generic maps and numbers, for example 2 becomes 2.0.
   */
  @SerializedName("ListPlacements")
  private List<Object> listPlacements = null;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Categories categories = (Categories) o;
    // Objects.equals keeps this null-safe. An empty list and a null list are unequal, so a reply
    // with "DomainCategories": [] differs from one without the key.
    return Objects.equals(this.domainCategories, categories.domainCategories) &&
        Objects.equals(this.prefsCategories, categories.prefsCategories) &&
        Objects.equals(this.testDistributionMin, categories.testDistributionMin) &&
        Objects.equals(this.testDistributionMax, categories.testDistributionMax) &&
        Objects.equals(this.listPlacements, categories.listPlacements);
  }

  @Override
  public int hashCode() {
    return Objects.hash(domainCategories, prefsCategories, testDistributionMin, testDistributionMax, listPlacements);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Categories {");
    sb.append("\n    ");
    sb.append("domainCategories: ").append(indentedString(domainCategories));
    sb.append("\n    ");
    sb.append("prefsCategories: ").append(indentedString(prefsCategories));
    sb.append("\n    ");
    sb.append("testDistributionMin: ").append(indentedString(testDistributionMin));
    sb.append("\n    ");
    sb.append("testDistributionMax: ").append(indentedString(testDistributionMax));
    sb.append("\n    ");
    sb.append("listPlacements: ").append(indentedString(listPlacements));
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
