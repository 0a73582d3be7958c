/*
 * Gson model for one odds entry: a list of Selection objects plus the total odds and maximum win
 * amount, which are kept as strings exactly as received.
 */
package se.dravotra.api.oddset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OddsItem {

    @SerializedName(value = "maxWinAmount")
    @Expose
    private String maxWinAmount;

    @SerializedName(value = "totalOdds")
    @Expose
    private String totalOdds;

    @SerializedName(value = "selections")
    @Expose
    private List<Selection> selections = new ArrayList<>();

    public List<Selection> getSelections() {
        return selections;
    }

    public void setSelections(List<Selection> selections) {
        this.selections = selections;
    }

    public String getTotalOdds() {
        return totalOdds;
    }

    public void setTotalOdds(String totalOdds) {
        this.totalOdds = totalOdds;
    }

    public String getMaxWinAmount() {
        return maxWinAmount;
    }

    public void setMaxWinAmount(String maxWinAmount) {
        this.maxWinAmount = maxWinAmount;
    }
}
