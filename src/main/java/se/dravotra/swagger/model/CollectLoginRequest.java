/*
 * Carries the body of a login collect request: an auto start token and a source number, both
 * written by their setters and serialised by Gson under the keys in each @SerializedName. With
 * Gson's default settings, a field left null is left out of the JSON.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * request to login to collect
 */
public class CollectLoginRequest
        
        implements Serializable  {
  
  
  @SerializedName("autoStartToken")
  private String autoStartToken = null;
  @SerializedName("source")
  private Integer source = null;
  
  /**
   * Stores the token without checking it, so null or an empty string is sent as given.
   */
  public void setAutoStartToken(String autoStartToken) {
    this.autoStartToken = autoStartToken;
  }

  /**
   * source for user logging in
   **/
  public void setSource(Integer source) {
    // Accepts null, which clears the source again so the default Gson output drops the key.
    this.source = source;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CollectLoginRequest collectLoginRequest = (CollectLoginRequest) o;
    // Compares both fields null-safely, so two requests built with the same token and source are
    // equal and hash alike.
    return Objects.equals(this.autoStartToken, collectLoginRequest.autoStartToken) &&
        Objects.equals(this.source, collectLoginRequest.source);
  }

  @Override
  public int hashCode() {
    return Objects.hash(autoStartToken, source);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CollectLoginRequest {");
    sb.append("\n    ");
    // The token is written in full into the toString output.
    sb.append("autoStartToken: ").append(indentedString(autoStartToken));
    sb.append("\n    ");
    sb.append("source: ").append(indentedString(source));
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
