/*
 * Gson model holding one external match id, read from JSON key "2".
 */
package se.dravotra.fixes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalIds implements Serializable {
    @SerializedName("2")
    public String sportRadarMatchId;
}
