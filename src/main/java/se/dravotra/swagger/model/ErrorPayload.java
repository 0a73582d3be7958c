/*
 * Describes one error: its category, a numeric code and two message texts. Gson fills all four
 * fields from JSON, and setCode and setMessage let code build or change a payload. equals and
 * hashCode include all four fields, so setting either value changes both results.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class ErrorPayload implements Serializable {

    @SerializedName("category")
    private ErrorCategory category = null;

    @SerializedName("code")
    private Integer code = null;

    @SerializedName("clientMessage")
    private String clientMessage = null;

    @SerializedName("message")
    private String message = null;

    /**
     * The code is a boxed Integer that stays null when it is not set, so unboxing it into an int
     * throws NullPointerException.
     */
    public Integer getCode() {
        return this.code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ErrorPayload errorPayload = (ErrorPayload) o;
        return Objects.equals(category, errorPayload.category) &&
               Objects.equals(code, errorPayload.code) &&
               Objects.equals(clientMessage, errorPayload.clientMessage) &&
               Objects.equals(message, errorPayload.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, code, clientMessage, message);
    }

    @Override
    public String toString() {
        // The category prints through ErrorCategory.toString, so it shows the wire text such as
        // BadMessageFormat rather than the constant name BADMESSAGEFORMAT.
        return "class ErrorPayload {\n" + "    category: " + indentValue(category) + "\n" +
               "    code: " + indentValue(code) + "\n" + "    clientMessage: " +
               indentValue(clientMessage) + "\n" + "    message: " + indentValue(message) + "\n" +
               "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
