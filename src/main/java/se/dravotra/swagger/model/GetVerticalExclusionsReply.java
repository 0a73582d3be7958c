/*
 * Holds a list of VerticalExclusionReply entries from the key verticalExclusions.
 * getVerticalExclusions returns that list itself, or null if the key is missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GetVerticalExclusionsReply implements Serializable {

    @SerializedName("verticalExclusions")
    private List<VerticalExclusionReply> verticalExclusions;

    public List<VerticalExclusionReply> getVerticalExclusions() {
        return verticalExclusions;
    }

}
