/*
 * Holds the reply envelope alone: error, request info, public session info, request id, session
 * id, device id, session and session user, all filled from JSON by Gson. The class has no getters,
 * so its data is reachable only through equals, hashCode and toString, and each of them covers all
 * eight fields.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class GetConfirmRcMessagesReply implements Serializable {

    @SerializedName("error")
    private ErrorPayload error = null;

    /**
     * Declared as Object, so Gson builds generic maps, lists and primitive wrappers for this
     * value, and equals compares those structures by content.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Because of the getClass check above, a subclass instance never equals this reply, even
        // with identical fields, which keeps equals symmetric.
        GetConfirmRcMessagesReply getConfirmRcMessagesReply = (GetConfirmRcMessagesReply) o;
        return Objects.equals(error, getConfirmRcMessagesReply.error) &&
               Objects.equals(requestInfo, getConfirmRcMessagesReply.requestInfo) &&
               Objects.equals(publicSession, getConfirmRcMessagesReply.publicSession) &&
               Objects.equals(requestId, getConfirmRcMessagesReply.requestId) &&
               Objects.equals(sessionId, getConfirmRcMessagesReply.sessionId) &&
               Objects.equals(deviceId, getConfirmRcMessagesReply.deviceId) &&
               Objects.equals(session, getConfirmRcMessagesReply.session) &&
               Objects.equals(sessionUser, getConfirmRcMessagesReply.sessionUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, requestInfo, publicSession, requestId, sessionId, deviceId, session,
                            sessionUser);
    }

    @Override
    public String toString() {
        // Each nested value goes through indentValue, which prints null as the text null and
        // indents multi-line nested output by four spaces.
        return "class GetConfirmRcMessagesReply {\n" + "    error: " + indentValue(error) + "\n" +
               "    requestInfo: " + indentValue(requestInfo) + "\n" + "    publicSession: " +
               indentValue(publicSession) + "\n" + "    requestId: " + indentValue(requestId) + "\n" +
               "    sessionId: " + indentValue(sessionId) + "\n" + "    deviceId: " +
               indentValue(deviceId) + "\n" + "    session: " + indentValue(session) + "\n" +
               "    sessionUser: " + indentValue(sessionUser) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
