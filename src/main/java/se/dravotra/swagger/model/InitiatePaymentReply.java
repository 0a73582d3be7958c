/*
 * Carries the reply to a payment-initiation call, with Gson mapping each JSON key named in
 * SerializedName onto a private field. Only paymentRef has a getter, and no field has a setter, so
 * values come in when Gson fills the fields by reflection and leave through that getter, equals,
 * hashCode or toString. Those three methods cover all fourteen fields in one order, and toString
 * routes each value through formatValue so nested objects print indented under their key.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class InitiatePaymentReply implements Serializable {
  /**
   * Pinned to 1 so Java serialization treats stored instances as the same class version after
   * recompiling, as long as the fields stay compatible.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Gson writes the JSON key paymentRef here; if the key is absent the field keeps its initial
   * null.
   */
  @SerializedName("paymentRef")
  private String paymentRef = null;

  /**
   * Kept as a string exactly as received, so a caller must parse it before doing any arithmetic.
   */
  @SerializedName("balance")
  private String balance = null;

  @SerializedName("redirectUrl")
  private String redirectUrl = null;

  @SerializedName("resultCode")
  private String resultCode = null;

  @SerializedName("errorMessage")
  private String errorMessage = null;

  @SerializedName("transactionStatus")
  private String transactionStatus = null;

  @SerializedName("error")
  private ErrorPayload error = null;

  /**
   * Declared as Object, so Gson stores whatever JSON sits under requestInfo in its generic form,
   * such as a map, list, string or double, and equals compares those structures.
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

  /**
   * Get paymentRef
   * @return paymentRef
  **/
  public String getPaymentRef() {
    return paymentRef;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same runtime class, so a subclass instance never equals this one even
    // with matching fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InitiatePaymentReply initiatePaymentReply = (InitiatePaymentReply) o;
    // Objects.equals counts two nulls as equal, so two replies with no fields set are equal.
    return Objects.equals(this.paymentRef, initiatePaymentReply.paymentRef) &&
        Objects.equals(this.balance, initiatePaymentReply.balance) &&
        Objects.equals(this.redirectUrl, initiatePaymentReply.redirectUrl) &&
        Objects.equals(this.resultCode, initiatePaymentReply.resultCode) &&
        Objects.equals(this.errorMessage, initiatePaymentReply.errorMessage) &&
        Objects.equals(this.transactionStatus, initiatePaymentReply.transactionStatus) &&
        Objects.equals(this.error, initiatePaymentReply.error) &&
        Objects.equals(this.requestInfo, initiatePaymentReply.requestInfo) &&
        Objects.equals(this.publicSession, initiatePaymentReply.publicSession) &&
        Objects.equals(this.requestId, initiatePaymentReply.requestId) &&
        Objects.equals(this.sessionId, initiatePaymentReply.sessionId) &&
        Objects.equals(this.deviceId, initiatePaymentReply.deviceId) &&
        Objects.equals(this.session, initiatePaymentReply.session) &&
        Objects.equals(this.sessionUser, initiatePaymentReply.sessionUser);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, in the same order, so equal replies get equal
    // hash codes.
    return Objects.hash(paymentRef, balance, redirectUrl, resultCode, errorMessage, transactionStatus, error, requestInfo, publicSession, requestId, sessionId, deviceId, session, sessionUser);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class InitiatePaymentReply {\n");
    
    sb.append("    paymentRef: ").append(formatValue(paymentRef)).append("\n");
    sb.append("    balance: ").append(formatValue(balance)).append("\n");
    sb.append("    redirectUrl: ").append(formatValue(redirectUrl)).append("\n");
    sb.append("    resultCode: ").append(formatValue(resultCode)).append("\n");
    sb.append("    errorMessage: ").append(formatValue(errorMessage)).append("\n");
    sb.append("    transactionStatus: ").append(formatValue(transactionStatus)).append("\n");
    sb.append("    error: ").append(formatValue(error)).append("\n");
    sb.append("    requestInfo: ").append(formatValue(requestInfo)).append("\n");
    sb.append("    publicSession: ").append(formatValue(publicSession)).append("\n");
    sb.append("    requestId: ").append(formatValue(requestId)).append("\n");
    sb.append("    sessionId: ").append(formatValue(sessionId)).append("\n");
    sb.append("    deviceId: ").append(formatValue(deviceId)).append("\n");
    sb.append("    session: ").append(formatValue(session)).append("\n");
    sb.append("    sessionUser: ").append(formatValue(sessionUser)).append("\n");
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
    // Puts four spaces after every newline: a nested value printing as "class E {", "    code: 1",
    // "}" comes out with its body at eight spaces and its closing brace at four, lined up one
    // level under the outer block's keys.
    return o.toString().replace("\n", "\n    ");
  }
}
