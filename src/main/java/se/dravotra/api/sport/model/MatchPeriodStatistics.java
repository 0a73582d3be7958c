/*
 * Groups MatchStatistic lists by match phase: three numbered periods, an overtime slice and a
 * total. Each list starts empty, so a key missing from the JSON leaves an empty list rather than
 * null. The getters return the stored list itself, so a caller that adds to a returned list
 * changes this object.
 */
package se.dravotra.api.sport.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchPeriodStatistics implements Serializable {

    /**
     * The Java names carry a Stats suffix while the JSON keys are period1, period2, period3, total
     * and overtime; the annotation strings, not the field names, must match the payload.
     */
    @SerializedName("period1")
    private List<MatchStatistic> period1Stats = new ArrayList<>();

    @SerializedName("period2")
    private List<MatchStatistic> period2Stats = new ArrayList<>();

    @SerializedName("period3")
    private List<MatchStatistic> period3Stats = new ArrayList<>();

    @SerializedName("total")
    private List<MatchStatistic> totalStats = new ArrayList<>();

    /**
     * Kept separate from the numbered periods; nothing here sums periods into totalStats, which is
     * read as sent.
     */
    @SerializedName("overtime")
    private List<MatchStatistic> overtimeStats = new ArrayList<>();

    public List<MatchStatistic> getPeriod1Stats() {
        return period1Stats;
    }

    public void setPeriod1Stats(List<MatchStatistic> period1Stats) {
        this.period1Stats = period1Stats;
    }

    public List<MatchStatistic> getPeriod2Stats() {
        return period2Stats;
    }

    public void setPeriod2Stats(List<MatchStatistic> period2Stats) {
        this.period2Stats = period2Stats;
    }

    public List<MatchStatistic> getPeriod3Stats() {
        return period3Stats;
    }

    public void setPeriod3Stats(List<MatchStatistic> period3Stats) {
        this.period3Stats = period3Stats;
    }

    public List<MatchStatistic> getTotalStats() {
        return totalStats;
    }

    public void setTotalStats(List<MatchStatistic> totalStats) {
        this.totalStats = totalStats;
    }

    public List<MatchStatistic> getOvertimeStats() {
        return overtimeStats;
    }

    public void setOvertimeStats(List<MatchStatistic> overtimeStats) {
        this.overtimeStats = overtimeStats;
    }

    @Override
    public String toString() {
        return "MatchPeriodStatistics{" +
                "period1Stats=" + period1Stats +
                ", period2Stats=" + period2Stats +
                ", period3Stats=" + period3Stats +
                ", totalStats=" + totalStats +
                ", overtimeStats=" + overtimeStats +
                '}';
    }
}
