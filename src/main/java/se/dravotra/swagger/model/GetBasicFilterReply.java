/*
 * Returns a filtered list of content items inside the reply envelope of error, request info,
 * request id, session id, device id, session and session user. Gson fills all eight fields, and
 * getResult is the only getter. equals, hashCode and toString cover all eight fields.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class GetBasicFilterReply implements Serializable {

    /**
     * Fixes the serialization version at 1, so serialized replies stay readable after recompiling.
     */
    private static final long serialVersionUID = 1L;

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
     * Unlike the list fields of several sibling replies, this one starts as null, so a reply
     * without a result key returns null from getResult; callers must check for that before
     * iterating.
     */
    @SerializedName("result")
    private List<Content> result = null;

    /**
     * Returns the stored list itself, so any changes made through it alter this reply's equals and
     * hashCode.
     */
    public List<Content> getResult() {
        return this.result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetBasicFilterReply getBasicFilterReply = (GetBasicFilterReply) o;
        return Objects.equals(error, getBasicFilterReply.error) &&
               Objects.equals(requestInfo, getBasicFilterReply.requestInfo) &&
               Objects.equals(requestId, getBasicFilterReply.requestId) &&
               Objects.equals(sessionId, getBasicFilterReply.sessionId) &&
               Objects.equals(deviceId, getBasicFilterReply.deviceId) &&
               Objects.equals(session, getBasicFilterReply.session) &&
               Objects.equals(sessionUser, getBasicFilterReply.sessionUser) &&
               Objects.equals(result, getBasicFilterReply.result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, requestInfo, requestId, sessionId, deviceId, session, sessionUser,
                            result);
    }

    @Override
    public String toString() {
        // A null result prints as the text null, while an empty list prints as [].
        return "class GetBasicFilterReply {\n" + "    error: " + indentValue(error) + "\n" +
               "    requestInfo: " + indentValue(requestInfo) + "\n" + "    requestId: " +
               indentValue(requestId) + "\n" + "    sessionId: " + indentValue(sessionId) + "\n" +
               "    deviceId: " + indentValue(deviceId) + "\n" + "    session: " +
               indentValue(session) + "\n" + "    sessionUser: " + indentValue(sessionUser) + "\n" +
               "    result: " + indentValue(result) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
