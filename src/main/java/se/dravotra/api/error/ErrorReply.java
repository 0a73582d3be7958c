/*
 * Gson model for an error response, whose ErrorPayload comes from the JSON key "error".
 */
package se.dravotra.api.error;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.dravotra.swagger.model.ErrorPayload;

public class ErrorReply implements Serializable {

    @SerializedName(value = "error")
    private ErrorPayload error = null;

    public ErrorPayload getError() {
        return error;
    }

    public void setError(ErrorPayload error) {
        this.error = error;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ErrorReply{");
        sb.append("error=").append(error);
        sb.append('}');
        return sb.toString();
    }
}
