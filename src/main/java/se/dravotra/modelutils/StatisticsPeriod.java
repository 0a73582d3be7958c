package se.dravotra.modelutils;

/**
 * The periods of the match period statistics; toString gives the period number that
 * SportserviceStatsUtil.getPeriodStats takes.
 */
public enum StatisticsPeriod {
    PERIOD_1(ModelConstants.TERTIARY_ONE),
    PERIOD_2(ModelConstants.TERTIARY_TWO),
    PERIOD_3(ModelConstants.TERTIARY_THREE),
    OVERTIME(ModelConstants.TERTIARY_FOUR),
    TOTAL(ModelConstants.ZERO);

    private final Integer period;

    StatisticsPeriod(Integer period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return String.valueOf(period);
    }
}
