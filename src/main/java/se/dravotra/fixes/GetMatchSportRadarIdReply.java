/*
 * Gson reply wrapper whose only field is the "match" object; getMatch returns null when the JSON
 * has no "match".
 */
package se.dravotra.fixes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetMatchSportRadarIdReply implements Serializable {
    @SerializedName("match")
    private MatchWithExternalIds match = null;

    public MatchWithExternalIds getMatch() {
        return match;
    }
}
