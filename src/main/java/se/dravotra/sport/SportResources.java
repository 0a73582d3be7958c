/*
 * Collects the resource ids that the sport code looks up, with one nested holder class per
 * resource kind, the same way R itself is split into color, dimen, drawable, id, layout, string
 * and style. Each field is a static final int assigned from the R field of the same name and kind.
 * Each value is an opaque id that holds only for the build that generated it, so it must never be
 * stored or compared across builds. Callers pass a field to the matching Resources, Context or
 * View call. Because every field is a plain int, only the holder's name tells which lookup fits.
 */
package se.dravotra.sport;

/**
 * Resource ids of se.dravotra.sport grouped by kind, as the sport code names them; each value is
 * the aapt-generated {@link R} id.
 */
public final class SportResources {

    /**
     * Color resource ids. Pass one to ContextCompat.getColor or Resources.getColor to get the ARGB
     * value. Handing the id itself to setTextColor or setBackgroundColor paints whatever color its
     * bits form instead of the resource, and the compiler accepts it because both are int. For a
     * ColorStateList, use getColorStateList with the same id.
     */
    public static final class ColorRes {
        /**
         * Each line depends on the resource existing. Deleting or renaming the color in the
         * resources stops this assignment from compiling, so such a change surfaces here first.
         */
        public static final int correct_green = R.color.correct_green;
        public static final int grey_500 = R.color.grey_500;
        public static final int incorrect_red = R.color.incorrect_red;
        public static final int text_white_prominent = R.color.text_white_prominent;
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
        public static final int yellow = R.color.yellow;
    }

    /**
     * Dimension resource ids; the id is never itself a size. Resources.getDimensionPixelSize
     * rounds the density-scaled value to whole pixels, getDimensionPixelOffset truncates it, and
     * getDimension returns the float. For example, a scaled 10.5 px gives 11, 10 and 10.5
     * respectively, so the chosen call decides the layout size.
     */
    public static final class Dimens {
        public static final int hot_promotion_item_padding = R.dimen.hot_promotion_item_padding;
        public static final int negative_line_width = R.dimen.negative_line_width;
        public static final int spacing_24px = R.dimen.spacing_24px;
    }

    /**
     * Drawable resource ids, for ImageView.setImageResource, View.setBackgroundResource or
     * ContextCompat.getDrawable. Most names here pair a sport with stat_bg or bg_stat, in either
     * order, so any lookup keyed on those names must use each one exactly as written.
     */
    public static final class Drawables {
        /**
         * Drawables loaded by id go through the resource cache, so repeated loads of the same id
         * share its constant state rather than decoding again.
         */
        public static final int backhoppning_stat_bg = R.drawable.backhoppning_stat_bg;
        public static final int badminton_stat_bg = R.drawable.badminton_stat_bg;
        public static final int bandy_stat_bg = R.drawable.bandy_stat_bg;
        public static final int baseball_bg_stat = R.drawable.baseball_bg_stat;
        public static final int basket_stat_bg = R.drawable.basket_stat_bg;
        public static final int boxing_bg_stat = R.drawable.boxing_bg_stat;
        public static final int cross_country_ski_shooting_bg_stat = R.drawable.cross_country_ski_shooting_bg_stat;
        public static final int cross_country_ski_stat_bg = R.drawable.cross_country_ski_stat_bg;
        public static final int curling_stat_bg = R.drawable.curling_stat_bg;
        public static final int cycling_bg_stat = R.drawable.cycling_bg_stat;
        public static final int downhill_ski_stat_bg = R.drawable.downhill_ski_stat_bg;
        public static final int eurovision_bg_stat = R.drawable.eurovision_bg_stat;
        public static final int floorball_stat_bg = R.drawable.floorball_stat_bg;
        public static final int formula1_bg_stat = R.drawable.formula1_bg_stat;
        public static final int futsal_bg_stat = R.drawable.futsal_bg_stat;
        public static final int golf_stat_bg = R.drawable.golf_stat_bg;
        public static final int handball_stat_bg = R.drawable.handball_stat_bg;
        public static final int hockey_stat_bg = R.drawable.hockey_stat_bg;
        /**
         * Drawables loaded from one id share state. Tinting or altering ic_card for one view
         * without calling mutate() first changes it wherever else it is shown.
         */
        public static final int ic_card = R.drawable.ic_card;
        public static final int ic_substitution_in = R.drawable.ic_substitution_in;
        public static final int ic_substitution_out = R.drawable.ic_substitution_out;
        public static final int nfl_stat_bg = R.drawable.nfl_stat_bg;
        public static final int pingis_stat_bg = R.drawable.pingis_stat_bg;
        public static final int rally_stat_bg = R.drawable.rally_stat_bg;
        public static final int rugby_stat_bg = R.drawable.rugby_stat_bg;
        public static final int snooker_stat_bg = R.drawable.snooker_stat_bg;
        public static final int soccer_stat_bg = R.drawable.soccer_stat_bg;
        public static final int speedway_bg_stat = R.drawable.speedway_bg_stat;
        /**
         * Tennis has three background entries where the sports above have one each, so code that
         * picks a tennis background must choose among these names rather than map the sport to a
         * single id.
         */
        public static final int tennis_bg_stat_grass_bg = R.drawable.tennis_bg_stat_grass_bg;
        public static final int tennis_bg_stat_gravel_bg = R.drawable.tennis_bg_stat_gravel_bg;
        public static final int tennis_bg_stat_hardcourt_bg = R.drawable.tennis_bg_stat_hardcourt_bg;
        public static final int trav_stat_bg = R.drawable.trav_stat_bg;
        public static final int ufc_stat_bg = R.drawable.ufc_stat_bg;
        public static final int volleyball_bg_stat = R.drawable.volleyball_bg_stat;
    }

    /**
     * View ids, passed to findViewById on a view or activity whose inflated layout declares them.
     * The lookup searches only that tree and returns null when the id is absent, so pairing an id
     * with a layout that lacks it fails at the first call on the result, not here. The same id can
     * appear in several layouts; findViewById returns the first match in traversal order.
     */
    public static final class IdRes {
        public static final int event_disabled = R.id.event_disabled;
        public static final int event_outcome1 = R.id.event_outcome1;
        public static final int event_outcome2 = R.id.event_outcome2;
        public static final int event_outcome3 = R.id.event_outcome3;
        public static final int horizontalScroller = R.id.horizontalScroller;
        public static final int list_item_chronological_event_description = R.id.list_item_chronological_event_description;
        public static final int list_item_chronological_icon1 = R.id.list_item_chronological_icon1;
        public static final int list_item_chronological_icon2 = R.id.list_item_chronological_icon2;
        public static final int list_item_chronological_info_icons = R.id.list_item_chronological_info_icons;
        public static final int list_item_chronological_info_text = R.id.list_item_chronological_info_text;
        public static final int list_item_chronological_info_text1 = R.id.list_item_chronological_info_text1;
        public static final int list_item_chronological_info_text2 = R.id.list_item_chronological_info_text2;
        public static final int list_item_chronological_participants = R.id.list_item_chronological_participants;
        public static final int list_item_chronological_primary1 = R.id.list_item_chronological_primary1;
        public static final int list_item_chronological_primary2 = R.id.list_item_chronological_primary2;
        public static final int list_item_chronological_secondary1 = R.id.list_item_chronological_secondary1;
        public static final int list_item_chronological_secondary2 = R.id.list_item_chronological_secondary2;
        public static final int list_item_chronological_time = R.id.list_item_chronological_time;
        /**
         * The five tennis stat ids are separate fields, not an array. Code that fills them in a
         * loop has to list them itself, in order from 1 to 5.
         */
        public static final int list_item_live_widget_tennis_stat1 = R.id.list_item_live_widget_tennis_stat1;
        public static final int list_item_live_widget_tennis_stat2 = R.id.list_item_live_widget_tennis_stat2;
        public static final int list_item_live_widget_tennis_stat3 = R.id.list_item_live_widget_tennis_stat3;
        public static final int list_item_live_widget_tennis_stat4 = R.id.list_item_live_widget_tennis_stat4;
        public static final int list_item_live_widget_tennis_stat5 = R.id.list_item_live_widget_tennis_stat5;
        /**
         * Home and away ids are distinct values. Swapping them still compiles and quietly shows
         * each side's data in the other side's view.
         */
        public static final int live_widget_circle_comparison_away = R.id.live_widget_circle_comparison_away;
        public static final int live_widget_circle_comparison_comparison = R.id.live_widget_circle_comparison_comparison;
        public static final int live_widget_circle_comparison_home = R.id.live_widget_circle_comparison_home;
        public static final int live_widget_circle_comparison_subtitle = R.id.live_widget_circle_comparison_subtitle;
        public static final int live_widget_hockey_bar_comparison_powerplay = R.id.live_widget_hockey_bar_comparison_powerplay;
        public static final int live_widget_hockey_bar_comparison_powerplay_header = R.id.live_widget_hockey_bar_comparison_powerplay_header;
        public static final int live_widget_hockey_comparison_misses = R.id.live_widget_hockey_comparison_misses;
        public static final int live_widget_hockey_comparison_shots = R.id.live_widget_hockey_comparison_shots;
        public static final int live_widget_hockey_comparisons = R.id.live_widget_hockey_comparisons;
        public static final int live_widget_hockey_stats = R.id.live_widget_hockey_stats;
        public static final int live_widget_hockey_stats_penalties = R.id.live_widget_hockey_stats_penalties;
        public static final int live_widget_hockey_stats_saves = R.id.live_widget_hockey_stats_saves;
        public static final int live_widget_hockey_ticker_goals = R.id.live_widget_hockey_ticker_goals;
        public static final int live_widget_match_stat_row_away = R.id.live_widget_match_stat_row_away;
        public static final int live_widget_match_stat_row_home = R.id.live_widget_match_stat_row_home;
        public static final int live_widget_match_stat_row_label = R.id.live_widget_match_stat_row_label;
        public static final int live_widget_summary_away_team = R.id.live_widget_summary_away_team;
        public static final int live_widget_summary_away_team_red_card = R.id.live_widget_summary_away_team_red_card;
        public static final int live_widget_summary_away_team_red_cards = R.id.live_widget_summary_away_team_red_cards;
        public static final int live_widget_summary_away_team_yellow_card = R.id.live_widget_summary_away_team_yellow_card;
        public static final int live_widget_summary_away_team_yellow_cards = R.id.live_widget_summary_away_team_yellow_cards;
        public static final int live_widget_summary_hockey = R.id.live_widget_summary_hockey;
        public static final int live_widget_summary_home_team = R.id.live_widget_summary_home_team;
        public static final int live_widget_summary_home_team_red_card = R.id.live_widget_summary_home_team_red_card;
        public static final int live_widget_summary_home_team_red_cards = R.id.live_widget_summary_home_team_red_cards;
        public static final int live_widget_summary_home_team_yellow_card = R.id.live_widget_summary_home_team_yellow_card;
        public static final int live_widget_summary_home_team_yellow_cards = R.id.live_widget_summary_home_team_yellow_cards;
        public static final int live_widget_summary_standing = R.id.live_widget_summary_standing;
        public static final int live_widget_tennis_away_participant = R.id.live_widget_tennis_away_participant;
        public static final int live_widget_tennis_home_participant = R.id.live_widget_tennis_home_participant;
        public static final int live_widget_tennis_participants = R.id.live_widget_tennis_participants;
        public static final int live_widget_ticker_content = R.id.live_widget_ticker_content;
        public static final int live_widget_ticker_title = R.id.live_widget_ticker_title;
        /**
         * A RecyclerView found by one of these ids lays out no items until it has both a
         * LayoutManager and an adapter.
         */
        public static final int oddset_details_matchinfo_fragment_recyclerview = R.id.oddset_details_matchinfo_fragment_recyclerview;
        public static final int oddset_details_table_fragment_recyclerview = R.id.oddset_details_table_fragment_recyclerview;
        public static final int oddset_event_group_count = R.id.oddset_event_group_count;
        public static final int oddset_event_group_expand_button = R.id.oddset_event_group_expand_button;
        public static final int oddset_event_group_name = R.id.oddset_event_group_name;
        public static final int oddset_event_name = R.id.oddset_event_name;
        /**
         * When views found by these ids sit in a recycled list row, they keep the text, visibility
         * and icon set for the previous item. A binder must therefore set every one of them, not
         * only those the current item uses.
         */
        public static final int oddset_mina_spel_wager_item_event_count = R.id.oddset_mina_spel_wager_item_event_count;
        public static final int oddset_mina_spel_wager_item_extra_info = R.id.oddset_mina_spel_wager_item_extra_info;
        public static final int oddset_mina_spel_wager_item_info = R.id.oddset_mina_spel_wager_item_info;
        public static final int oddset_mina_spel_wager_item_live = R.id.oddset_mina_spel_wager_item_live;
        public static final int oddset_mina_spel_wager_item_name_away = R.id.oddset_mina_spel_wager_item_name_away;
        public static final int oddset_mina_spel_wager_item_name_home = R.id.oddset_mina_spel_wager_item_name_home;
        public static final int oddset_mina_spel_wager_item_name_result_away = R.id.oddset_mina_spel_wager_item_name_result_away;
        public static final int oddset_mina_spel_wager_item_name_result_home = R.id.oddset_mina_spel_wager_item_name_result_home;
        public static final int oddset_mina_spel_wager_item_result = R.id.oddset_mina_spel_wager_item_result;
        public static final int oddset_mina_spel_wager_item_result_icon = R.id.oddset_mina_spel_wager_item_result_icon;
        public static final int oddset_mina_spel_wager_item_time = R.id.oddset_mina_spel_wager_item_time;
        public static final int oddset_mina_spel_wager_item_tv_icon = R.id.oddset_mina_spel_wager_item_tv_icon;
        public static final int oddset_mina_spel_wager_item_wager_result = R.id.oddset_mina_spel_wager_item_wager_result;
        public static final int oddset_no_events_message = R.id.oddset_no_events_message;
    }

    /**
     * Layout resource ids for LayoutInflater.inflate. List adapters usually call inflate(id,
     * parent, false): the parent supplies the root's layout params, and attaching is left to the
     * list, because adding a view that already has a parent throws IllegalStateException.
     */
    public static final class LayoutRes {
        public static final int list_item_chronological = R.layout.list_item_chronological;
        public static final int list_item_hot_promo = R.layout.list_item_hot_promo;
        public static final int list_item_live_widget_hockey = R.layout.list_item_live_widget_hockey;
        public static final int list_item_live_widget_tennis = R.layout.list_item_live_widget_tennis;
        public static final int list_item_oddset_event = R.layout.list_item_oddset_event;
        public static final int list_item_oddset_event_group = R.layout.list_item_oddset_event_group;
        public static final int list_item_oddset_event_outcome_row = R.layout.list_item_oddset_event_outcome_row;
        public static final int list_item_oddset_no_events_message = R.layout.list_item_oddset_no_events_message;
        /**
         * The inflated root's type is whatever the layout XML declares, so a cast on the view
         * returned for one of these ids must match that root.
         */
        public static final int live_widget_circle_comparison = R.layout.live_widget_circle_comparison;
        public static final int live_widget_match_stat_row = R.layout.live_widget_match_stat_row;
        public static final int live_widget_summary = R.layout.live_widget_summary;
        public static final int live_widget_ticker = R.layout.live_widget_ticker;
        public static final int oddset_details_matchinfo_fragment = R.layout.oddset_details_matchinfo_fragment;
        public static final int oddset_details_table_fragment = R.layout.oddset_details_table_fragment;
        public static final int oddset_mina_spel_wager_event = R.layout.oddset_mina_spel_wager_event;
    }

    /**
     * String resource ids. Context.getString(id) returns the text for the current locale and
     * configuration, and getString(id, args) also runs String.format on it. Passing too few
     * arguments for its placeholders throws MissingFormatArgumentException at runtime, so the
     * resource text and every call site must agree.
     */
    public static final class StringRes {
        public static final int builder_list_item_mina_spel_oddset_wager_event_canceled = R.string.builder_list_item_mina_spel_oddset_wager_event_canceled;
        public static final int builder_list_item_statistics_event_penalty_shot_goal = R.string.builder_list_item_statistics_event_penalty_shot_goal;
        public static final int builder_list_item_statistics_event_penalty_shot_miss = R.string.builder_list_item_statistics_event_penalty_shot_miss;
        public static final int event_temporarily_closed = R.string.event_temporarily_closed;
        public static final int list_item_live_widget_football_card_prefix = R.string.list_item_live_widget_football_card_prefix;
        public static final int list_item_live_widget_hockey_goals = R.string.list_item_live_widget_hockey_goals;
        public static final int list_item_live_widget_hockey_penalies_minutes = R.string.list_item_live_widget_hockey_penalies_minutes;
        public static final int list_item_live_widget_hockey_save_percentages = R.string.list_item_live_widget_hockey_save_percentages;
        public static final int match_info_fragment_date = R.string.match_info_fragment_date;
        public static final int match_info_fragment_favourite_odds = R.string.match_info_fragment_favourite_odds;
        public static final int match_info_fragment_game_analysis = R.string.match_info_fragment_game_analysis;
        public static final int match_info_fragment_general_info = R.string.match_info_fragment_general_info;
        public static final int match_info_fragment_general_info_follow_match = R.string.match_info_fragment_general_info_follow_match;
        public static final int match_info_fragment_latest_from_tt = R.string.match_info_fragment_latest_from_tt;
        public static final int match_info_fragment_live = R.string.match_info_fragment_live;
        public static final int match_info_fragment_matchinfo = R.string.match_info_fragment_matchinfo;
        public static final int match_info_fragment_stats_before_match = R.string.match_info_fragment_stats_before_match;
        public static final int match_info_fragment_time = R.string.match_info_fragment_time;
        public static final int match_info_fragment_tournament = R.string.match_info_fragment_tournament;
        public static final int match_statistics_info_mutuals_title = R.string.match_statistics_info_mutuals_title;
        public static final int match_statistics_last_matches_all = R.string.match_statistics_last_matches_all;
        public static final int match_statistics_last_matches_away = R.string.match_statistics_last_matches_away;
        public static final int match_statistics_last_matches_home = R.string.match_statistics_last_matches_home;
        public static final int match_statistics_last_matches_matcher = R.string.match_statistics_last_matches_matcher;
        public static final int match_statistics_last_matches_title = R.string.match_statistics_last_matches_title;
        public static final int match_statistics_league_table_title = R.string.match_statistics_league_table_title;
        public static final int match_statistics_livestats_title = R.string.match_statistics_livestats_title;
        public static final int oddset_details_fragment_table = R.string.oddset_details_fragment_table;
        public static final int result_description = R.string.result_description;
        public static final int result_description_scorecast = R.string.result_description_scorecast;
        public static final int scorecast_odds = R.string.scorecast_odds;
        public static final int ttnews_disclamer = R.string.ttnews_disclamer;
    }

    /**
     * Style resource ids. A theme takes effect only if it is applied before views are created, for
     * example via Activity.setTheme ahead of setContentView or through a ContextThemeWrapper used
     * for inflating. Views inflated earlier keep the old theme's attributes.
     */
    public static final class StyleRes {
        public static final int ThemeOddsetDetails = R.style.ThemeOddsetDetails;
    }
}
