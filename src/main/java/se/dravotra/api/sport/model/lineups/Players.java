/*
 * Groups lineup players into four lists keyed starters, substitutes, missing and uncategorized.
 * The lists have no initializers, so each is null rather than empty when its key is absent, and
 * each getter returns the list as stored.
 */
package se.dravotra.api.sport.model.lineups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Players {

    @SerializedName("starters")
    private List<LineupPlayer> starters;
    @SerializedName("substitutes")
    private List<LineupPlayer> substitutes;
    @SerializedName("missing")
    private List<LineupPlayer> missing;
    @SerializedName("uncategorized")
    private List<LineupPlayer> uncategorized;

    public List<LineupPlayer> getStarters() {
        return starters;
    }

    public List<LineupPlayer> getSubstitutes() {
        return substitutes;
    }

    public List<LineupPlayer> getMissing() {
        return missing;
    }

    public List<LineupPlayer> getUncategorized() { return uncategorized; }
}
