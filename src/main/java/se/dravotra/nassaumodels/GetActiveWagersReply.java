/*
 * Gson-mapped reply holding active wagers together with the draws and draw results they refer to,
 * plus a paging key. The fields have no setters and are filled only by deserialization. The three
 * lists are created empty, so a reply whose JSON lacks one of those keys yields an empty list
 * rather than null.
 */
package se.dravotra.nassaumodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOxResult;
import se.dravotra.swagger.model.WagerDetailsItem;

public class GetActiveWagersReply implements Serializable {

    @SerializedName("wagers")
    private List<WagerDetailsItem> wagers = new ArrayList<>();
    @SerializedName("draws")
    private List<ApiOddsetDraw> draws = new ArrayList<>();
    @SerializedName("drawResults")
    private List<ApiOxResult> drawResults = new ArrayList<>();
    /**
     * Stays null when the JSON has no lastPagingSortKey entry.
     */
    @SerializedName("lastPagingSortKey")
    private String lastPagingSortKey;


    public List<WagerDetailsItem> getWagers() {
        return wagers;
    }

    public List<ApiOddsetDraw> getDraws() {
        return draws;
    }

    public List<ApiOxResult> getDrawResults() {
        return drawResults;
    }


    public String getLastPagingSortKey() {
        return lastPagingSortKey;
    }

    @Override
    public String toString() {
        // Multi-line text for logging; each list prints through its own toString, so long replies
        // give long output.
        return "GetActiveWagersReply{" +
                "\n  wagers=" + wagers +
                "\n  draws=" + draws +
                "\n  drawResults=" + drawResults +
                "\n  lastPagingSortKey='" + lastPagingSortKey + '\'' +
                "\n}";
    }

}
