/*
 * Carries the reply to an authenticate request: either an error payload or a request id and an
 * auto start token, each read by Gson from the JSON key named in its @SerializedName. Only error
 * and autoStartToken have getters; requestId is reachable only through equals, hashCode and
 * toString.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * authenticate specific reply data
 */
public class AuthenticateReply
        
        implements Serializable  {
  
  @SerializedName("error")
  private ErrorPayload error = null;
  /**
   * Has no getter, but it still takes part in equality and printing.
   */
  @SerializedName("requestId")
  private String requestId = null;
  @SerializedName("autoStartToken")
  private String autoStartToken = null;
  
  /**
   * present when an error occurred
   **/
  public ErrorPayload getError() {
    return error;
  }
  

  /**
   * Returns null when the reply had no autoStartToken key, for example a reply that carried only
   * an error.
   */
  public String getAutoStartToken() {
    return autoStartToken;
  }
  


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthenticateReply authenticateReply = (AuthenticateReply) o;
    // Compares all three fields null-safely, so two error-only replies with equal payloads and no
    // token are equal.
    return Objects.equals(this.error, authenticateReply.error) &&
        Objects.equals(this.requestId, authenticateReply.requestId) &&
        Objects.equals(this.autoStartToken, authenticateReply.autoStartToken);
  }

  @Override
  public int hashCode() {
    return Objects.hash(error, requestId, autoStartToken);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthenticateReply {");
    sb.append("\n    ");
    sb.append("error: ").append(indentedString(error));
    sb.append("\n    ");
    sb.append("requestId: ").append(indentedString(requestId));
    sb.append("\n    ");
    // The token is printed in full as part of toString.
    sb.append("autoStartToken: ").append(indentedString(autoStartToken));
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
