/*
 * Wraps a list of active wager counters, plus the server's current time, in the shared reply
 * envelope of error, request info, request id, session id, device id, session and session user.
 * Gson fills every field from JSON, and only the counter list has a getter. equals and hashCode
 * cover all nine fields, so two replies holding the same counters still differ when their ids,
 * session or timestamp differ.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class GetActiveWagerCountersReply implements Serializable {

    @SerializedName("error")
    private ErrorPayload error = null;

    /**
     * Typed as plain Object, so Gson turns whatever JSON arrives here into generic maps, lists,
     * strings, numbers or booleans rather than a model class.
     */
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
     * Starts as an empty list, so a freshly built reply reports no counters rather than null.
     */
    @SerializedName("activeWagerCounters")
    private List<ActiveWagerCounter> activeWagerCounters = new ArrayList<>();

    @SerializedName("currentTime")
    private DateTime currentTime = null;

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes this reply
     * and its equals and hashCode results.
     */
    public List<ActiveWagerCounter> getActiveWagerCounters() {
        return this.activeWagerCounters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetActiveWagerCountersReply getActiveWagerCountersReply = (GetActiveWagerCountersReply) o;
        return Objects.equals(error, getActiveWagerCountersReply.error) &&
               Objects.equals(requestInfo, getActiveWagerCountersReply.requestInfo) &&
               Objects.equals(requestId, getActiveWagerCountersReply.requestId) &&
               Objects.equals(sessionId, getActiveWagerCountersReply.sessionId) &&
               Objects.equals(deviceId, getActiveWagerCountersReply.deviceId) &&
               Objects.equals(session, getActiveWagerCountersReply.session) &&
               Objects.equals(sessionUser, getActiveWagerCountersReply.sessionUser) &&
               Objects.equals(activeWagerCounters, getActiveWagerCountersReply.activeWagerCounters) &&
               Objects.equals(currentTime, getActiveWagerCountersReply.currentTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, requestInfo, requestId, sessionId, deviceId, session, sessionUser,
                            activeWagerCounters, currentTime);
    }

    @Override
    public String toString() {
        // Nested objects and lists print through indentValue, which indents their multi-line text
        // by four spaces so each nested field sits one level deeper than its label.
        return "class GetActiveWagerCountersReply {\n" + "    error: " + indentValue(error) + "\n" +
               "    requestInfo: " + indentValue(requestInfo) + "\n" + "    requestId: " +
               indentValue(requestId) + "\n" + "    sessionId: " + indentValue(sessionId) + "\n" +
               "    deviceId: " + indentValue(deviceId) + "\n" + "    session: " +
               indentValue(session) + "\n" + "    sessionUser: " + indentValue(sessionUser) + "\n" +
               "    activeWagerCounters: " + indentValue(activeWagerCounters) + "\n" +
               "    currentTime: " + indentValue(currentTime) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
