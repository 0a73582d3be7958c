/*
 * Carries the reply to a login collect call, read by Gson. It holds either an error or a progress
 * status and, once login completes, a session, notifications, a balance and the last login time.
 * Getters cover error, progressStatus, session, balance and lastLoginTime; requestId and
 * userNotifications are reached only through equals, hashCode and toString, which use all seven
 * fields in the same order.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * reply from a login to collect
 */
public class CollectLoginReply
        
        implements Serializable  {
  
  
  @SerializedName("error")
  private ErrorPayload error = null;
  @SerializedName("requestId")
  private String requestId = null;
  /**
   * A boxed Integer, so it is null when the key is absent. Comparing it to an int through unboxing
   * then throws a NullPointerException.
   */
  @SerializedName("progressStatus")
  private Integer progressStatus = null;
  /**
   * Null until the reply carries a session key, so code using getSession must handle null.
   */
  @SerializedName("session")
  private SAMUser session = null;
  @SerializedName("userNotifications")
  private UserNotifications userNotifications = null;
  /**
   * Kept as a String, so equals compares balances as text: "100" and "100.00" are unequal.
   */
  @SerializedName("balance")
  private String balance = null;
  /**
   * A Joda DateTime; equality also compares its chronology, so the same instant in another zone
   * makes two replies unequal.
   */
  @SerializedName("lastLoginTime")
  private DateTime lastLoginTime = null;
  
  /**
   * present when an error occurred
   **/
  public ErrorPayload getError() {
    return error;
  }
  

  /**
   * Returns the raw status number with no mapping to named states.
   */
  public Integer getProgressStatus() {
    return progressStatus;
  }
  

  public SAMUser getSession() {
    return session;
  }
  

  /**
   * balance info
   **/
  public String getBalance() {
    return balance;
  }
  

  /**
   * last login time
   **/
  public DateTime getLastLoginTime() {
    return lastLoginTime;
  }
  


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CollectLoginReply collectLoginReply = (CollectLoginReply) o;
    // Compares every field null-safely, and nested objects such as the session through their own
    // equals.
    return Objects.equals(this.error, collectLoginReply.error) &&
        Objects.equals(this.requestId, collectLoginReply.requestId) &&
        Objects.equals(this.progressStatus, collectLoginReply.progressStatus) &&
        Objects.equals(this.session, collectLoginReply.session) &&
        Objects.equals(this.userNotifications, collectLoginReply.userNotifications) &&
        Objects.equals(this.balance, collectLoginReply.balance) &&
        Objects.equals(this.lastLoginTime, collectLoginReply.lastLoginTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(error, requestId, progressStatus, session, userNotifications, balance, lastLoginTime);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CollectLoginReply {");
    sb.append("\n    ");
    sb.append("error: ").append(indentedString(error));
    sb.append("\n    ");
    sb.append("requestId: ").append(indentedString(requestId));
    sb.append("\n    ");
    sb.append("progressStatus: ").append(indentedString(progressStatus));
    sb.append("\n    ");
    sb.append("session: ").append(indentedString(session));
    sb.append("\n    ");
    sb.append("userNotifications: ").append(indentedString(userNotifications));
    sb.append("\n    ");
    sb.append("balance: ").append(indentedString(balance));
    sb.append("\n    ");
    sb.append("lastLoginTime: ").append(indentedString(lastLoginTime));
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
