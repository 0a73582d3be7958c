/*
 * Gson-mapped bundle of a showLiveOdds flag, two Odds objects named liveOdds and odds, and a
 * Favourite; this class only stores them and does not choose between the two Odds.
 */
package se.dravotra.api.sport.model.odds;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OddsInfo implements Serializable {
    /**
     * Primitive boolean, so it reads false when the key is absent, unlike the object fields, which
     * stay null.
     */
    @SerializedName("showLiveOdds") private boolean showLiveOdds;
    @SerializedName("liveOdds") private Odds liveOdds;
    @SerializedName("odds") private Odds odds;
    @SerializedName("favourite") private Favourite favourite;

    public boolean getShowLiveOdds() {
        return showLiveOdds;
    }

    public void setShowLiveOdds(boolean showLiveOdds) {
        this.showLiveOdds = showLiveOdds;
    }

    public Odds getLiveOdds() {
        return liveOdds;
    }

    public void setLiveOdds(Odds liveOdds) {
        this.liveOdds = liveOdds;
    }

    public Odds getOdds() {
        return odds;
    }

    public void setOdds(Odds odds) {
        this.odds = odds;
    }

    public Favourite getFavourite() {
        return favourite;
    }

    public void setFavourite(Favourite favourite) {
        this.favourite = favourite;
    }

    @Override
    public String toString() {
        // Nested objects print through the Odds and Favourite toString methods, or as null when
        // unset.
        return "OddsInfo{" +
                "showLiveOdds=" + showLiveOdds +
                ", liveOdds=" + liveOdds +
                ", odds=" + odds +
                ", favourite=" + favourite +
                '}';
    }
}
