/*
 * Returns a list of wagers and a moreItems flag, wrapped in the reply envelope of error, request
 * info, request id, session id, device id, session and session user. Gson fills all nine fields,
 * and only moreItems and wagers have getters. equals, hashCode and toString cover all nine fields.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GetBetsReply implements Serializable {

    /**
     * A boxed Boolean that stays null when the key is missing, so testing it directly in an if
     * statement throws NullPointerException; Boolean.TRUE.equals(getMoreItems()) treats null as
     * false.
     */
    @SerializedName("moreItems")
    private Boolean moreItems = null;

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
     * Starts as an empty list, so a reply built without deserialization reports no wagers instead
     * of null.
     */
    @SerializedName("wagers")
    private List<WagerListItem> wagers = new ArrayList<>();

    public Boolean getMoreItems() {
        return this.moreItems;
    }

    /**
     * Hands out the stored list directly, so callers that modify it also change this reply's
     * equality and hash code.
     */
    public List<WagerListItem> getWagers() {
        return this.wagers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetBetsReply getBetsReply = (GetBetsReply) o;
        return Objects.equals(moreItems, getBetsReply.moreItems) &&
               Objects.equals(error, getBetsReply.error) &&
               Objects.equals(requestInfo, getBetsReply.requestInfo) &&
               Objects.equals(requestId, getBetsReply.requestId) &&
               Objects.equals(sessionId, getBetsReply.sessionId) &&
               Objects.equals(deviceId, getBetsReply.deviceId) &&
               Objects.equals(session, getBetsReply.session) &&
               Objects.equals(sessionUser, getBetsReply.sessionUser) &&
               Objects.equals(wagers, getBetsReply.wagers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(moreItems, error, requestInfo, requestId, sessionId, deviceId, session,
                            sessionUser, wagers);
    }

    @Override
    public String toString() {
        // The wagers list prints through its own toString, and indentValue then indents every line
        // break inside that text by four spaces.
        return "class GetBetsReply {\n" + "    moreItems: " + indentValue(moreItems) + "\n" +
               "    error: " + indentValue(error) + "\n" + "    requestInfo: " +
               indentValue(requestInfo) + "\n" + "    requestId: " + indentValue(requestId) + "\n" +
               "    sessionId: " + indentValue(sessionId) + "\n" + "    deviceId: " +
               indentValue(deviceId) + "\n" + "    session: " + indentValue(session) + "\n" +
               "    sessionUser: " + indentValue(sessionUser) + "\n" + "    wagers: " +
               indentValue(wagers) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
