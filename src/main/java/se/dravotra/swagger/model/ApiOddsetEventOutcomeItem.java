/*
 * Gson reads each item from JSON. There are setters for the number, description, odds and enabled
 * flag, but not for label or presented, so code can rewrite an item in place or fill new ones when
 * building combined rows.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A selectable outcome; odds are text with a decimal comma ("2,10"), "0,00" when closed.
 */
public class ApiOddsetEventOutcomeItem implements Serializable {

    @SerializedName("outcomeNumber")
    private Integer outcomeNumber;

    @SerializedName("description")
    private String description;

    /**
     * The odds are text, not a number. Double.parseDouble throws on "2,10", so replace the comma
     * with a dot first, which gives 2.10; a closed item can be spotted by comparing the text with
     * "0,00".
     */
    @SerializedName("odds")
    private String odds;

    @SerializedName("label")
    private String label;

    @SerializedName("enabled")
    private Boolean enabled;

    @SerializedName("presented")
    private Boolean presented;

    public Integer getOutcomeNumber() {
        return outcomeNumber;
    }

    public void setOutcomeNumber(Integer outcomeNumber) {
        this.outcomeNumber = outcomeNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getPresented() {
        return presented;
    }

}
