/*
 * Holds one expert's name, sign and comment as read-only Strings mapped from JSON. Events collects
 * them in its expertPredictions list, and missing keys leave null fields.
 */
package se.dravotra.api.sport.model.matchesevents;

import com.google.gson.annotations.SerializedName;

public class ExpertPrediction {

    @SerializedName("expertName")
    private String expertName;

    @SerializedName("sign")
    private String sign;

    @SerializedName("comment")
    private String comment;

    public String getExpertName() {
        return expertName;
    }

    public String getSign() {
        return sign;
    }

    public String getComment() {
        return comment;
    }
}
