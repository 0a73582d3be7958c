/*
 * Returns an account balance inside the same reply envelope as the other replies: error, request
 * info, request id, session id, device id, session and session user. Gson fills all eight fields
 * from JSON, and only the balance has a getter. equals, hashCode and toString each cover all eight
 * fields.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class GetBalanceReply implements Serializable {

    /**
     * The balance arrives as a string, not a number, so any arithmetic needs the caller to parse
     * it, and a missing key leaves it null.
     */
    @SerializedName("accountBalance")
    private String accountBalance = null;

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

    public String getAccountBalance() {
        return this.accountBalance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The cast cannot fail here because the getClass check above has already returned false
        // for null and for every other class.
        GetBalanceReply getBalanceReply = (GetBalanceReply) o;
        return Objects.equals(accountBalance, getBalanceReply.accountBalance) &&
               Objects.equals(error, getBalanceReply.error) &&
               Objects.equals(requestInfo, getBalanceReply.requestInfo) &&
               Objects.equals(requestId, getBalanceReply.requestId) &&
               Objects.equals(sessionId, getBalanceReply.sessionId) &&
               Objects.equals(deviceId, getBalanceReply.deviceId) &&
               Objects.equals(session, getBalanceReply.session) &&
               Objects.equals(sessionUser, getBalanceReply.sessionUser);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so replies that equals treats as
        // matching get matching hash codes, provided each nested type keeps its own equals and
        // hashCode consistent.
        return Objects.hash(accountBalance, error, requestInfo, requestId, sessionId, deviceId, session,
                            sessionUser);
    }

    @Override
    public String toString() {
        return "class GetBalanceReply {\n" + "    accountBalance: " + indentValue(accountBalance) +
               "\n" + "    error: " + indentValue(error) + "\n" + "    requestInfo: " +
               indentValue(requestInfo) + "\n" + "    requestId: " + indentValue(requestId) + "\n" +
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
