/*
 * Gson-mapped holder for draw data: currentDraws carries a list of CurrentDraws entries and
 * oddsetDraws a single OddsetDraws, both exposed through plain getters and setters and printed by
 * toString.
 */
package se.dravotra.api.sport.model.ministatistics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DrawInfo implements Serializable {
    /**
     * Starts as an empty ArrayList, so a key missing from the JSON leaves an empty list rather
     * than null; setCurrentDraws may still store null.
     */
    @SerializedName("currentDraws") private List<CurrentDraws> currentDraws = new ArrayList<>();
    @SerializedName("oddsetDraws") private OddsetDraws oddsetDraws;

    public List<CurrentDraws> getCurrentDraws() {
        return currentDraws;
    }

    public void setCurrentDraws(List<CurrentDraws> currentDraws) {
        this.currentDraws = currentDraws;
    }

    public OddsetDraws getOddsetDraws() {
        return oddsetDraws;
    }

    public void setOddsetDraws(OddsetDraws oddsetDraws) {
        this.oddsetDraws = oddsetDraws;
    }

    @Override
    public String toString() {
        return "DrawInfo{" +
                "currentDraws=" + currentDraws +
                ", oddsetDraws=" + oddsetDraws +
                '}';
    }
}
