/*
 * Gson fills the jackpots list from JSON, one ApiCurrentJackpot per entry. getJackpots returns
 * that list itself, or null when the key is missing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Current jackpots of the pool games.
 */
public class GetCurrentJackpotsReply implements Serializable {

    @SerializedName("jackpots")
    private List<ApiCurrentJackpot> jackpots;

    public List<ApiCurrentJackpot> getJackpots() {
        return jackpots;
    }

}
