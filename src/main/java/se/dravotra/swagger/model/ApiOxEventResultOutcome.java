/*
 * Holds one outcome of an event result as Gson reads it from JSON: the outcome number and its
 * description text, each null when missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiOxEventResultOutcome implements Serializable {

    @SerializedName("outcomeNumber")
    private Integer outcomeNumber;

    @SerializedName("description")
    private String description;

    public Integer getOutcomeNumber() {
        return outcomeNumber;
    }

    public String getDescription() {
        return description;
    }

}
