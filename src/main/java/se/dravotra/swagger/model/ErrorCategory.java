/*
 * Lists the error categories an error payload can carry. Each constant's SerializedName matches
 * the string it stores, so Gson reads and writes the same text that toString returns.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

public enum ErrorCategory {

    @SerializedName("BadMessageFormat")
    BADMESSAGEFORMAT("BadMessageFormat"),

    @SerializedName("NotAuthenticated")
    NOTAUTHENTICATED("NotAuthenticated"),

    @SerializedName("NotAuthorized")
    NOTAUTHORIZED("NotAuthorized"),

    @SerializedName("InvalidRequest")
    INVALIDREQUEST("InvalidRequest"),

    @SerializedName("ResourceNotFound")
    RESOURCENOTFOUND("ResourceNotFound");

    private String value;

    ErrorCategory(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
