/*
 * Gson-mapped odds for the one, x and two outcomes plus a draw state, read through getters; the
 * only mutator is setOdds.
 */
package se.dravotra.api.sport.model.odds;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Odds implements Serializable {
    @SerializedName("one") private String one;
    @SerializedName("x") private String x;
    @SerializedName("two") private String two;
    /**
     * drawState and drawStateId have no setters, so they come only from deserialization.
     */
    @SerializedName("drawState") private String drawState;
    @SerializedName("drawStateId") private Integer drawStateId;

    public String getOne() {
        return one;
    }

    public String getX() {
        return x;
    }

    public String getTwo() {
        return two;
    }

    public String getDrawState() {
        return drawState;
    }

    public Integer getDrawStateId() {
        return drawStateId;
    }

    /**
     * Replaces all three outcome values in one call and leaves drawState and drawStateId as they
     * were.
     */
    public void setOdds(String one, String x, String two) {
        this.one = one;
        this.x = x;
        this.two = two;
    }

    @Override
    public String toString() {
        return "Odds{" +
                "one='" + one + '\'' +
                ", x='" + x + '\'' +
                ", two='" + two + '\'' +
                ", drawState='" + drawState + '\'' +
                ", drawStateId=" + drawStateId +
                '}';
    }
}
