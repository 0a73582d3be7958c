/*
 * Holds one deposit-limit entry read from JSON: Gson fills the four fields by their serialized
 * keys, and two getters expose the limit and remaining amounts. equals, hashCode and toString all
 * work over the same four fields, so they stay consistent with each other.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DepositItem implements Serializable {

    @SerializedName("limit")
    private String limit = null;

    @SerializedName("remaining")
    private String remaining = null;

    @SerializedName("deposit")
    private String deposit = null;

    /**
     * Starts as an empty list rather than null, so an instance built with the default constructor
     * prints [] for nextLimits and equals only another instance whose list is also empty.
     */
    @SerializedName("nextLimits")
    private List<Object> nextLimits = new ArrayList<>();

    public String getLimit() {
        return this.limit;
    }

    public String getRemaining() {
        return this.remaining;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DepositItem depositItem = (DepositItem) o;
        return Objects.equals(limit, depositItem.limit) &&
               Objects.equals(remaining, depositItem.remaining) &&
               Objects.equals(deposit, depositItem.deposit) &&
               Objects.equals(nextLimits, depositItem.nextLimits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(limit, remaining, deposit, nextLimits);
    }

    @Override
    public String toString() {
        return "class DepositItem {\n" + "    limit: " + indentValue(limit) + "\n" +
               "    remaining: " + indentValue(remaining) + "\n" + "    deposit: " +
               indentValue(deposit) + "\n" + "    nextLimits: " + indentValue(nextLimits) + "\n" +
               "}";
    }

    /**
     * Indents a nested value's text by four spaces after each line break, so a multi-line nested
     * toString lines up under its field label; a null value becomes the text null.
     */
    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
