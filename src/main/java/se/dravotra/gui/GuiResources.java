/*
 * Exposes a few string and style resource ids of this module as public constants. Each value is
 * read from R when its nested class first loads, so code elsewhere in the app can reach these ids
 * through these names.
 */
package se.dravotra.gui;

/**
 * Resource ids of se.dravotra.gui used by other parts of the app; each value is the aapt-generated
 * {@link R} id.
 */
public final class GuiResources {

    /**
     * League table result labels. These are string ids, not text, and are resolved with
     * Context.getString at the point of use.
     */
    public static final class StringRes {
        public static final int league_table_load_result_full_time = R.string.league_table_load_result_full_time;
        public static final int league_table_load_result_first_half_time = R.string.league_table_load_result_first_half_time;
        public static final int league_table_load_result_second_half_time = R.string.league_table_load_result_second_half_time;
        public static final int league_table_load_result_form = R.string.league_table_load_result_form;
        public static final int league_table_load_result_all = R.string.league_table_load_result_all;
        public static final int league_table_load_result_home = R.string.league_table_load_result_home;
        public static final int league_table_load_result_away = R.string.league_table_load_result_away;
    }

    /**
     * Holds the same int as Resources2.StyleIds.AppThemeBase and Resources2.style.AppThemeBase,
     * because all three read R.style.AppThemeBase.
     */
    public static final class StyleRes {
        public static final int AppThemeBase = R.style.AppThemeBase;
    }
}
