package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A group of outcome items of an event, of type "Neutral", "HomeWin", "Draw" or "AwayWin". The
 * items list can be replaced to build combined rows.
 */
public class ApiOddsetEventOutcome implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("items")
    private List<ApiOddsetEventOutcomeItem> items;

    public String getType() {
        return type;
    }

    public List<ApiOddsetEventOutcomeItem> getItems() {
        return items;
    }

    public void setItems(List<ApiOddsetEventOutcomeItem> items) {
        this.items = items;
    }

}
