/*
 * Holds one status reply as twelve nullable fields, each bound by Gson's @SerializedName to the
 * JSON key of the same name, so a deserialized object mirrors the payload key for key. Only the
 * transaction status and error message have getters. The other fields are visible only through
 * equals, hashCode and toString, which all walk the same twelve fields in the same order. A fixed
 * serialVersionUID stops Java serialization from deriving one from the class shape.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * TransactionStatusReply
 */
public class TransactionStatusReply implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("transactionStatus")
	private String transactionStatus = null;

	/**
	 * Kept as text, so equality is textual: "10.0" and "10.00" count as different balances.
	 */
	@SerializedName("balance")
	private String balance = null;

	@SerializedName("resultCode")
	private String resultCode = null;

	@SerializedName("errorMessage")
	private String errorMessage = null;

	@SerializedName("error")
	private ErrorPayload error = null;

	/**
	 * Declared as Object, so Gson fills it with its generic map, list, number or string form of
	 * the JSON value, and equality follows that form's own equals.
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

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// TransactionStatusReply, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		TransactionStatusReply transactionStatusReply = (TransactionStatusReply) o;
		// Objects.equals treats two nulls as equal, so two replies with every field unset compare
		// equal.
		return Objects.equals(this.transactionStatus, transactionStatusReply.transactionStatus)
				&& Objects.equals(this.balance, transactionStatusReply.balance)
				&& Objects.equals(this.resultCode, transactionStatusReply.resultCode)
				&& Objects.equals(this.errorMessage, transactionStatusReply.errorMessage)
				&& Objects.equals(this.error, transactionStatusReply.error)
				&& Objects.equals(this.requestInfo, transactionStatusReply.requestInfo)
				&& Objects.equals(this.publicSession, transactionStatusReply.publicSession)
				&& Objects.equals(this.requestId, transactionStatusReply.requestId)
				&& Objects.equals(this.sessionId, transactionStatusReply.sessionId)
				&& Objects.equals(this.deviceId, transactionStatusReply.deviceId)
				&& Objects.equals(this.session, transactionStatusReply.session)
				&& Objects.equals(this.sessionUser, transactionStatusReply.sessionUser);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so equal replies give equal hash codes;
		// a field added to one method must be added to the other.
		return Objects.hash(transactionStatus, balance, resultCode, errorMessage, error, requestInfo, publicSession,
				requestId, sessionId, deviceId, session, sessionUser);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class TransactionStatusReply {\n");

		sb.append("    transactionStatus: ").append(toIndentedString(transactionStatus)).append("\n");
		sb.append("    balance: ").append(toIndentedString(balance)).append("\n");
		sb.append("    resultCode: ").append(toIndentedString(resultCode)).append("\n");
		sb.append("    errorMessage: ").append(toIndentedString(errorMessage)).append("\n");
		sb.append("    error: ").append(toIndentedString(error)).append("\n");
		sb.append("    requestInfo: ").append(toIndentedString(requestInfo)).append("\n");
		sb.append("    publicSession: ").append(toIndentedString(publicSession)).append("\n");
		sb.append("    requestId: ").append(toIndentedString(requestId)).append("\n");
		sb.append("    sessionId: ").append(toIndentedString(sessionId)).append("\n");
		sb.append("    deviceId: ").append(toIndentedString(deviceId)).append("\n");
		sb.append("    session: ").append(toIndentedString(session)).append("\n");
		sb.append("    sessionUser: ").append(toIndentedString(sessionUser)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// A null field prints as the literal text "null" instead of throwing on toString.
		if (o == null) {
			return "null";
		}
		// Indents every line after the first by four spaces, so a nested object's multi-line
		// toString sits under its label: "a\nb" becomes "a\n    b".
		return o.toString().replace("\n", "\n    ");
	}
}
