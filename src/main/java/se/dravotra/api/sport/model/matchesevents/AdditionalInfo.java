/*
 * Pairs a free-text description with a value from JSON, exposed only through getters; Events keeps
 * a list of these.
 */
package se.dravotra.api.sport.model.matchesevents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdditionalInfo implements Serializable {

    @SerializedName("description")
    private String description;

    @SerializedName("value")
    private String value;

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
