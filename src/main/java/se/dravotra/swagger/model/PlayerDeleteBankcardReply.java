/*
 * Holds the server's reply to a bank-card deletion, filled by Gson from the JSON keys named in
 * SerializedName. Besides the request, session and error fields it carries a BankCardReply under
 * bankCard, the only field with a getter. equals, hashCode and toString all cover the same nine
 * fields in the same order, and toString indents nested values through formatValue.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Reply object for request to delete card 
 */

public class PlayerDeleteBankcardReply implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("error")
  private ErrorPayload error = null;

  /**
   * Typed Object, so Gson keeps this JSON subtree in generic form such as maps and lists.
   */
  @SerializedName("requestInfo")
  private Object requestInfo = null;

  @SerializedName("publicSession")
  private PublicSessionInfo publicSession = null;

  @SerializedName("requestId")
  private String requestId = null;

  @SerializedName("sessionId")
  private String sessionId = null;

  @SerializedName("deviceId")
  private String deviceId = null;

  @SerializedName("session")
  private SamSession session = null;

  @SerializedName("sessionUser")
  private SAMUser sessionUser = null;

  @SerializedName("bankCard")
  private BankCardReply bankCard = null;

  /**
   * Get bankCard
   * @return bankCard
  **/
  public BankCardReply getBankCard() {
    // Returns the card reply as Gson built it, or null when the JSON had no bankCard key.
    return bankCard;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass comparison, not instanceof, so only exact PlayerDeleteBankcardReply instances can
    // be equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PlayerDeleteBankcardReply playerDeleteBankcardReply = (PlayerDeleteBankcardReply) o;
    return Objects.equals(this.error, playerDeleteBankcardReply.error) &&
        Objects.equals(this.requestInfo, playerDeleteBankcardReply.requestInfo) &&
        Objects.equals(this.publicSession, playerDeleteBankcardReply.publicSession) &&
        Objects.equals(this.requestId, playerDeleteBankcardReply.requestId) &&
        Objects.equals(this.sessionId, playerDeleteBankcardReply.sessionId) &&
        Objects.equals(this.deviceId, playerDeleteBankcardReply.deviceId) &&
        Objects.equals(this.session, playerDeleteBankcardReply.session) &&
        Objects.equals(this.sessionUser, playerDeleteBankcardReply.sessionUser) &&
        Objects.equals(this.bankCard, playerDeleteBankcardReply.bankCard);
  }

  @Override
  public int hashCode() {
    // Uses the same nine fields as equals, so equal replies always hash alike; a field added to
    // one list must be added to the other.
    return Objects.hash(error, requestInfo, publicSession, requestId, sessionId, deviceId, session, sessionUser, bankCard);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PlayerDeleteBankcardReply {\n");
    
    sb.append("    error: ").append(formatValue(error)).append("\n");
    sb.append("    requestInfo: ").append(formatValue(requestInfo)).append("\n");
    sb.append("    publicSession: ").append(formatValue(publicSession)).append("\n");
    sb.append("    requestId: ").append(formatValue(requestId)).append("\n");
    sb.append("    sessionId: ").append(formatValue(sessionId)).append("\n");
    sb.append("    deviceId: ").append(formatValue(deviceId)).append("\n");
    sb.append("    session: ").append(formatValue(session)).append("\n");
    sb.append("    sessionUser: ").append(formatValue(sessionUser)).append("\n");
    sb.append("    bankCard: ").append(formatValue(bankCard)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String formatValue(Object o) {
    if (o == null) {
      return "null";
    }
    // A nested bankCard whose toString spans three lines comes back with lines two and three
    // pushed four spaces right, keeping it inside this block.
    return o.toString().replace("\n", "\n    ");
  }
}
