/*
 * Carries the server's reply with KYC questions, which Gson reads from the JSON key Questions with
 * a capital Q, beside the error, request and session fields. Only the questions have a getter; the
 * rest feed equals, hashCode and toString, which all walk the same eight fields in the same order.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * KYC questions reply object 
 */

public class PostKycQuestionsReply implements Serializable {
  /**
   * The key is capitalised, unlike the lower-case keys below; Gson matches keys case-sensitively,
   * so a lower-case questions key in the JSON would leave this field null.
   */
  @SerializedName("Questions")
  private QuestionsV5 questions = null;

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
   * Get questions
   * @return questions
  **/
  public QuestionsV5 getQuestions() {
    // Returns null when the reply had no Questions key.
    return questions;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class check, so a subclass instance is never equal to a plain PostKycQuestionsReply.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PostKycQuestionsReply postKycQuestionsReply = (PostKycQuestionsReply) o;
    return Objects.equals(this.questions, postKycQuestionsReply.questions) &&
        Objects.equals(this.error, postKycQuestionsReply.error) &&
        Objects.equals(this.requestInfo, postKycQuestionsReply.requestInfo) &&
        Objects.equals(this.requestId, postKycQuestionsReply.requestId) &&
        Objects.equals(this.sessionId, postKycQuestionsReply.sessionId) &&
        Objects.equals(this.deviceId, postKycQuestionsReply.deviceId) &&
        Objects.equals(this.session, postKycQuestionsReply.session) &&
        Objects.equals(this.sessionUser, postKycQuestionsReply.sessionUser);
  }

  @Override
  public int hashCode() {
    // Objects.hash puts the eight fields into an array and hashes it; a null field adds 0 at its
    // position, so a reply with every field null still hashes to one stable value.
    return Objects.hash(questions, error, requestInfo, requestId, sessionId, deviceId, session, sessionUser);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class PostKycQuestionsReply {\n");
    
    sb.append("    questions: ").append(formatValue(questions)).append("\n");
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
    // Newlines in a nested value get four spaces after them, so a multi-line questions object
    // prints one level deeper than its key.
    return o.toString().replace("\n", "\n    ");
  }
}
