/*
 * Static setters that fill the fragment's four package-private dependency fields, one field per
 * method, each overwriting the field with no null check.
 */
package se.dravotra.sport.details.matchstatistics;

import se.dravotra.gui.ministats.MiniStatsPresenter;
import se.dravotra.tools.logging.Logger;

public final class MatchStatisticsInjector {

    public static void setPresenter(MatchStatisticsFragment i, MatchStatisticsContract.Presenter v) {
        i.presenter = v;
    }

    /**
     * Assigns the fragment's logger field.
     */
    public static void setToolsHelper(MatchStatisticsFragment i, Logger v) {
        i.logger = v;
    }

    public static void setAdapter(MatchStatisticsFragment i, MatchStatisticsAdapter v) {
        i.adapter = v;
    }

    public static void setItemHandler(MatchStatisticsFragment i, MiniStatsPresenter v) {
        i.miniStatsPresenter = v;
    }

}
