/*
 * Holds the server's answer after KYC answers are submitted: a status string and a follow-up
 * QuestionsV5 under capitalised keys, plus error, request and session fields. Gson fills the
 * private fields from JSON, and only the status and the questions have getters. equals, hashCode
 * and toString walk the same nine fields in declaration order.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The reply for putting KYC answers 
 */

public class PutKycQuestionsReply implements Serializable {
  /**
   * Both KycStatus and ReplyQuestions use capitalised JSON keys, and Gson's match is
   * case-sensitive; the status is a plain string rather than an enum, so any value the server
   * sends is kept as is instead of turning into null.
   */
  @SerializedName("KycStatus")
  private String kycStatus = null;

  @SerializedName("ReplyQuestions")
  private QuestionsV5 replyQuestions = null;

  @SerializedName("error")
  private ErrorPayload error = null;

  @SerializedName("requestInfo")
  private Object requestInfo = null;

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
   * Get kycStatus
   * @return kycStatus
  **/
  public String getKycStatus() {
    // Returns null when the JSON had no KycStatus key.
    return kycStatus;
  }

  /**
   * Get replyQuestions
   * @return replyQuestions
  **/
  public QuestionsV5 getReplyQuestions() {
    return replyQuestions;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Only an object of this exact class can be equal; subclasses fail the getClass test.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PutKycQuestionsReply putKycQuestionsReply = (PutKycQuestionsReply) o;
    return Objects.equals(this.kycStatus, putKycQuestionsReply.kycStatus) &&
        Objects.equals(this.replyQuestions, putKycQuestionsReply.replyQuestions) &&
        Objects.equals(this.error, putKycQuestionsReply.error) &&
        Objects.equals(this.requestInfo, putKycQuestionsReply.requestInfo) &&
        Objects.equals(this.requestId, putKycQuestionsReply.requestId) &&
        Objects.equals(this.sessionId, putKycQuestionsReply.sessionId) &&
        Objects.equals(this.deviceId, putKycQuestionsReply.deviceId) &&
        Objects.equals(this.session, putKycQuestionsReply.session) &&
        Objects.equals(this.sessionUser, putKycQuestionsReply.sessionUser);
  }

  @Override
  public int hashCode() {
    // Lists the same fields as equals so that equal replies share a hash code.
    return Objects.hash(kycStatus, replyQuestions, error, requestInfo, requestId, sessionId, deviceId, session, sessionUser);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PutKycQuestionsReply {\n");
    
    sb.append("    kycStatus: ").append(formatValue(kycStatus)).append("\n");
    sb.append("    replyQuestions: ").append(formatValue(replyQuestions)).append("\n");
    sb.append("    error: ").append(formatValue(error)).append("\n");
    sb.append("    requestInfo: ").append(formatValue(requestInfo)).append("\n");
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
    // Adds four spaces after each newline, so a nested replyQuestions printout stays indented
    // under its key; a value with no newline comes back as its plain toString.
    return o.toString().replace("\n", "\n    ");
  }
}
