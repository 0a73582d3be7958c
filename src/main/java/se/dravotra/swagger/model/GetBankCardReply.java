/*
 * Returns one bank card inside the reply envelope, which here also carries public session info
 * besides the error, request info, ids, session and session user. Gson fills all nine fields from
 * JSON, and getBankCard is the only getter. equals, hashCode and toString each walk the same nine
 * fields in the same order.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class GetBankCardReply implements Serializable {

    /**
     * Pins the serialization version at 1, so Java serialization of this reply keeps working
     * across recompiles while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("error")
    private ErrorPayload error = null;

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
     * Stays null until Gson sets it, so a reply whose JSON has no bankCard key returns null from
     * getBankCard.
     */
    @SerializedName("bankCard")
    private BankCardReply bankCard = null;

    public BankCardReply getBankCard() {
        return this.bankCard;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Objects.equals compares each nested value through that type's own equals, treats two
        // nulls as equal, and treats a null against a non-null as unequal.
        GetBankCardReply getBankCardReply = (GetBankCardReply) o;
        return Objects.equals(error, getBankCardReply.error) &&
               Objects.equals(requestInfo, getBankCardReply.requestInfo) &&
               Objects.equals(publicSession, getBankCardReply.publicSession) &&
               Objects.equals(requestId, getBankCardReply.requestId) &&
               Objects.equals(sessionId, getBankCardReply.sessionId) &&
               Objects.equals(deviceId, getBankCardReply.deviceId) &&
               Objects.equals(session, getBankCardReply.session) &&
               Objects.equals(sessionUser, getBankCardReply.sessionUser) &&
               Objects.equals(bankCard, getBankCardReply.bankCard);
    }

    @Override
    public int hashCode() {
        return Objects.hash(error, requestInfo, publicSession, requestId, sessionId, deviceId, session,
                            sessionUser, bankCard);
    }

    @Override
    public String toString() {
        // The nested card and session objects print through indentValue, which shifts their inner
        // lines four spaces deeper.
        return "class GetBankCardReply {\n" + "    error: " + indentValue(error) + "\n" +
               "    requestInfo: " + indentValue(requestInfo) + "\n" + "    publicSession: " +
               indentValue(publicSession) + "\n" + "    requestId: " + indentValue(requestId) + "\n" +
               "    sessionId: " + indentValue(sessionId) + "\n" + "    deviceId: " +
               indentValue(deviceId) + "\n" + "    session: " + indentValue(session) + "\n" +
               "    sessionUser: " + indentValue(sessionUser) + "\n" + "    bankCard: " +
               indentValue(bankCard) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
