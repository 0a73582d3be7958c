/*
 * One result entry of a draw match, with a numeric type code and home and away values as text.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiMatchResult implements Serializable {

    @SerializedName("type")
    private Integer type;

    @SerializedName("home")
    private String home;

    @SerializedName("away")
    private String away;

    @SerializedName("rawResult")
    private String rawResult;

    /**
     * Boxed Boolean that is null when absent, so if (getFinalResult()) throws NullPointerException
     * then; Boolean.TRUE.equals avoids this.
     */
    @SerializedName("finalResult")
    private Boolean finalResult;

    public Integer getType() {
        return type;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    public String getRawResult() {
        return rawResult;
    }

    public Boolean getFinalResult() {
        return finalResult;
    }

}
