/*
 * Holds a table parsed from JSON as a list of header strings and a list of double rows; only the
 * rows are exposed.
 */
package se.dravotra.ogemodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Available odd items.
 */
public class OddsItems implements Serializable {

    @SerializedName("header")
    private List<String> header;

    @SerializedName("rows")
    private List<double[]> rows;

    public List<double[]> getRows() {
        return rows;
    }

    @Override
    public String toString() {
        return "OddsItems{" +
                "\n  header=" + header +
                "\n  rows=" + rows +
                "\n}";
    }
}
