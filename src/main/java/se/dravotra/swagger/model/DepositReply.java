/*
 * Groups three deposit-limit entries, one for each of the keys day, week and month, and Gson
 * deserializes each into a DepositItem. equals, hashCode and toString delegate to those entries,
 * so two replies match only when all three entries match field by field.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class DepositReply implements Serializable {

    @SerializedName("day")
    private DepositItem day = null;

    @SerializedName("week")
    private DepositItem week = null;

    @SerializedName("month")
    private DepositItem month = null;

    /**
     * Returns null when the reply has no day entry, so callers must check before reading its
     * limit.
     */
    public DepositItem getDay() {
        return this.day;
    }

    public DepositItem getWeek() {
        return this.week;
    }

    public DepositItem getMonth() {
        return this.month;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DepositReply depositReply = (DepositReply) o;
        return Objects.equals(day, depositReply.day) &&
               Objects.equals(week, depositReply.week) &&
               Objects.equals(month, depositReply.month);
    }

    @Override
    public int hashCode() {
        return Objects.hash(day, week, month);
    }

    @Override
    public String toString() {
        // Each nested DepositItem prints across several lines, and indentValue shifts them four
        // spaces; for example, that item's limit line shows as eight spaces then limit, nested
        // under day.
        return "class DepositReply {\n" + "    day: " + indentValue(day) + "\n" + "    week: " +
               indentValue(week) + "\n" + "    month: " + indentValue(month) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
