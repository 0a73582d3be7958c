/*
 * Returns a list of draws and a resource path inside the reply envelope of error, request info,
 * request id, session id, device id, session and session user. Gson fills all nine fields from
 * JSON, and getDraws is the only getter. equals, hashCode and toString each cover all nine fields,
 * so two replies with the same draws still differ if their resource paths or session data differ.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class GetBombenDrawsReply implements Serializable {

    /**
     * Pins the serialization version at 1, so Java serialization stays compatible across
     * recompiles.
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
     * Starts as null rather than an empty list, so getDraws returns null when the JSON has no
     * draws key; check for that before iterating.
     */
    @SerializedName("draws")
    private List<ApiBombenDraw> draws = null;

    /**
     * Has no getter, so it affects only equality, hashing and the printed form.
     */
    @SerializedName("resourcePath")
    private String resourcePath = null;

    public List<ApiBombenDraw> getDraws() {
        return this.draws;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetBombenDrawsReply getBombenDrawsReply = (GetBombenDrawsReply) o;
        return Objects.equals(error, getBombenDrawsReply.error) &&
               Objects.equals(requestInfo, getBombenDrawsReply.requestInfo) &&
               Objects.equals(requestId, getBombenDrawsReply.requestId) &&
               Objects.equals(sessionId, getBombenDrawsReply.sessionId) &&
               Objects.equals(deviceId, getBombenDrawsReply.deviceId) &&
               Objects.equals(session, getBombenDrawsReply.session) &&
               Objects.equals(sessionUser, getBombenDrawsReply.sessionUser) &&
               Objects.equals(draws, getBombenDrawsReply.draws) &&
               Objects.equals(resourcePath, getBombenDrawsReply.resourcePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, requestInfo, requestId, sessionId, deviceId, session, sessionUser,
                            draws, resourcePath);
    }

    @Override
    public String toString() {
        // Printing the draws list through indentValue keeps each draw's multi-line text four
        // spaces deeper than the draws label.
        return "class GetBombenDrawsReply {\n" + "    error: " + indentValue(error) + "\n" +
               "    requestInfo: " + indentValue(requestInfo) + "\n" + "    requestId: " +
               indentValue(requestId) + "\n" + "    sessionId: " + indentValue(sessionId) + "\n" +
               "    deviceId: " + indentValue(deviceId) + "\n" + "    session: " +
               indentValue(session) + "\n" + "    sessionUser: " + indentValue(sessionUser) + "\n" +
               "    draws: " + indentValue(draws) + "\n" + "    resourcePath: " +
               indentValue(resourcePath) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
