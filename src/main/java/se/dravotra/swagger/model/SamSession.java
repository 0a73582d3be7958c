/*
 * Holds the session's authentication level as read by Gson, kept as plain text; null when absent.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SamSession implements Serializable {

    @SerializedName("authenticationLevel")
    private String authenticationLevel;

    public String getAuthenticationLevel() {
        return authenticationLevel;
    }

}
