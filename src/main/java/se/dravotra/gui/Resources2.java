/*
 * Republishes this module's resource ids as public constants, sorted into nested classes by
 * resource kind: attributes, colors, dimensions, drawables, fonts, view ids, layouts, strings,
 * styles and styleables. Each field is copied from R when its nested class first initializes, so
 * the values follow whatever aapt assigns on the next build. Dimensions and strings are spread
 * over two classes each, and the AppThemeBase style id appears in both StyleIds and style with
 * equal values. Every constant is only an id: turning it into a color, text, view, font or theme
 * needs a Context or Resources lookup at the call site.
 */
package se.dravotra.gui;

/**
 * Resource ids of se.dravotra.gui grouped by kind, as the gui code names them; each value is the
 * aapt-generated {@link R} id.
 */
public final class Resources2 {

    /**
     * Holds an attribute id, not a value. The actual color or reference has to be resolved against
     * a theme, for example with Theme.resolveAttribute, so the result depends on the theme that is
     * active.
     */
    public static final class AttrIds {
        public static final int colorNavigation = R.attr.colorNavigation;
    }

    /**
     * These are resource ids, not packed ARGB colors. Pass them through Context.getColor or
     * ContextCompat.getColor before giving them to setTextColor(int) or a Paint, or the id number
     * itself is drawn as a color.
     */
    public static final class ColorIds {
        public static final int black = R.color.black;
        public static final int green = R.color.green;
        public static final int grey_400 = R.color.grey_400;
        public static final int grey_500 = R.color.grey_500;
        public static final int incorrect_red = R.color.incorrect_red;
        public static final int live = R.color.live;
        public static final int odds_decrement = R.color.odds_decrement;
        public static final int odds_increment = R.color.odds_increment;
        public static final int red = R.color.red;
        public static final int sportservice_900 = R.color.sportservice_900;
        public static final int text_black_normal = R.color.text_black_normal;
        public static final int text_white_normal = R.color.text_white_normal;
        public static final int text_white_prominent = R.color.text_white_prominent;
        public static final int white = R.color.white;
    }

    /**
     * Dimension ids resolve through Resources.getDimension or getDimensionPixelSize, which convert
     * the declared value to pixels for the current display. drop_cap_width sits in this class,
     * while the other dimension ids sit in DimenIds.
     */
    public static final class Dimen {
        public static final int drop_cap_width = R.dimen.drop_cap_width;
    }

    public static final class DimenIds {
        public static final int f500 = R.dimen.f500;
        public static final int spacing_18px = R.dimen.spacing_18px;
    }

    /**
     * Drawable ids, named after the drawable files under res, for calls such as
     * ImageView.setImageResource or ContextCompat.getDrawable.
     */
    public static final class DrawableIds {
        public static final int ball_shadow = R.drawable.ball_shadow;
        public static final int game_tennis = R.drawable.game_tennis;
        public static final int ground_shadow = R.drawable.ground_shadow;
        public static final int ic_18_ars_rgb = R.drawable.ic_18_ars_rgb;
        public static final int ic_arrow_down = R.drawable.ic_arrow_down;
        public static final int ic_arrow_up = R.drawable.ic_arrow_up;
        public static final int ic_card = R.drawable.ic_card;
        public static final int ic_customer_service = R.drawable.ic_customer_service;
        public static final int ic_dravotra_brand = R.drawable.ic_dravotra_brand;
        public static final int ic_history = R.drawable.ic_history;
        public static final int ic_lotteriinspektionen_logo = R.drawable.ic_lotteriinspektionen_logo;
        public static final int ic_my_account = R.drawable.ic_my_account;
        public static final int ic_plus = R.drawable.ic_plus;
        public static final int ic_stodlinjen_logo_pink = R.drawable.ic_stodlinjen_logo_pink;
        public static final int ic_withdrawal = R.drawable.ic_withdrawal;
        public static final int kicker = R.drawable.kicker;
    }

    /**
     * Font resource ids, loaded with ResourcesCompat.getFont to get a Typeface for a TextView or
     * Paint.
     */
    public static final class FontRes {
        public static final int dravotra_bold_webfont = R.font.dravotra_bold_webfont;
        public static final int dravotra_condbold_webfont = R.font.dravotra_condbold_webfont;
    }

    /**
     * View ids for findViewById on a view inflated from a layout that declares them. One id such
     * as title or icon can be declared by several layouts, so the same constant finds a different
     * view depending on the root it is searched from.
     */
    public static final class Id {
        public static final int comparison_bars = R.id.comparison_bars;
        public static final int comparison_central_bar = R.id.comparison_central_bar;
        public static final int comparison_central_bar_subtitle = R.id.comparison_central_bar_subtitle;
        public static final int comparison_label = R.id.comparison_label;
        public static final int comparison_left_bar = R.id.comparison_left_bar;
        public static final int comparison_left_bar_subtitle = R.id.comparison_left_bar_subtitle;
        public static final int comparison_right_bar = R.id.comparison_right_bar;
        public static final int comparison_right_bar_subtitle = R.id.comparison_right_bar_subtitle;
        public static final int comparison_title = R.id.comparison_title;
        public static final int icon = R.id.icon;
        public static final int list_item_chronological_title_divider_title = R.id.list_item_chronological_title_divider_title;
        public static final int list_item_first_spinner = R.id.list_item_first_spinner;
        public static final int list_item_league_table_competition_legend_color = R.id.list_item_league_table_competition_legend_color;
        public static final int list_item_league_table_competition_legend_name = R.id.list_item_league_table_competition_legend_name;
        public static final int list_item_prediction_body = R.id.list_item_prediction_body;
        public static final int list_item_prediction_footer = R.id.list_item_prediction_footer;
        public static final int list_item_prediction_prediction = R.id.list_item_prediction_prediction;
        public static final int list_item_second_spinner = R.id.list_item_second_spinner;
        public static final int list_item_sportservice_key = R.id.list_item_sportservice_key;
        /**
         * The sportservice league table row has a position view, a name view and seven value
         * columns, c1 to c7. A header column and a data column hold matching positions when their
         * ids share the same suffix.
         */
        public static final int list_item_sportservice_table_row_c1 = R.id.list_item_sportservice_table_row_c1;
        public static final int list_item_sportservice_table_row_c2 = R.id.list_item_sportservice_table_row_c2;
        public static final int list_item_sportservice_table_row_c3 = R.id.list_item_sportservice_table_row_c3;
        public static final int list_item_sportservice_table_row_c4 = R.id.list_item_sportservice_table_row_c4;
        public static final int list_item_sportservice_table_row_c5 = R.id.list_item_sportservice_table_row_c5;
        public static final int list_item_sportservice_table_row_c6 = R.id.list_item_sportservice_table_row_c6;
        public static final int list_item_sportservice_table_row_c7 = R.id.list_item_sportservice_table_row_c7;
        public static final int list_item_sportservice_table_row_name = R.id.list_item_sportservice_table_row_name;
        public static final int list_item_sportservice_table_row_pos = R.id.list_item_sportservice_table_row_pos;
        public static final int list_item_sportservice_value = R.id.list_item_sportservice_value;
        /**
         * Header row ids with the same pos, name and c1 to c7 suffixes as the row ids, so each
         * header cell lines up with its data column.
         */
        public static final int list_item_table_header_row_c1 = R.id.list_item_table_header_row_c1;
        public static final int list_item_table_header_row_c2 = R.id.list_item_table_header_row_c2;
        public static final int list_item_table_header_row_c3 = R.id.list_item_table_header_row_c3;
        public static final int list_item_table_header_row_c4 = R.id.list_item_table_header_row_c4;
        public static final int list_item_table_header_row_c5 = R.id.list_item_table_header_row_c5;
        public static final int list_item_table_header_row_c6 = R.id.list_item_table_header_row_c6;
        public static final int list_item_table_header_row_c7 = R.id.list_item_table_header_row_c7;
        public static final int list_item_table_header_row_name = R.id.list_item_table_header_row_name;
        public static final int list_item_table_header_row_pos = R.id.list_item_table_header_row_pos;
        /**
         * A second set of row ids, with the same position, name and seven value columns as the
         * sportservice row plus an indicator view.
         */
        public static final int list_item_table_row_c1 = R.id.list_item_table_row_c1;
        public static final int list_item_table_row_c2 = R.id.list_item_table_row_c2;
        public static final int list_item_table_row_c3 = R.id.list_item_table_row_c3;
        public static final int list_item_table_row_c4 = R.id.list_item_table_row_c4;
        public static final int list_item_table_row_c5 = R.id.list_item_table_row_c5;
        public static final int list_item_table_row_c6 = R.id.list_item_table_row_c6;
        public static final int list_item_table_row_c7 = R.id.list_item_table_row_c7;
        public static final int list_item_table_row_indicator = R.id.list_item_table_row_indicator;
        public static final int list_item_table_row_name = R.id.list_item_table_row_name;
        public static final int list_item_table_row_pos = R.id.list_item_table_row_pos;
        /**
         * findViewById returns null for these ids unless the inflated layout declares them, so
         * each lookup must run on a view built from a matching layout.
         */
        public static final int mina_spel_item_alert = R.id.mina_spel_item_alert;
        public static final int mina_spel_item_info = R.id.mina_spel_item_info;
        public static final int mina_spel_item_status_text = R.id.mina_spel_item_status_text;
        public static final int mina_spel_item_title = R.id.mina_spel_item_title;
        public static final int mina_spel_item_win_status = R.id.mina_spel_item_win_status;
        public static final int title = R.id.title;
    }

    /**
     * Layout ids for LayoutInflater.inflate. When inflating list rows, passing the parent with
     * attachToRoot false lets the row take the parent's layout params without being added to the
     * parent, which adapters need.
     */
    public static final class Layout2 {
        public static final int default_spinner_item = R.layout.default_spinner_item;
        public static final int kicker_activity = R.layout.kicker_activity;
        public static final int list_item_league_table_competition_legend = R.layout.list_item_league_table_competition_legend;
        public static final int list_item_my_profile_card_header = R.layout.list_item_my_profile_card_header;
        public static final int list_item_my_profile_html_body = R.layout.list_item_my_profile_html_body;
        public static final int list_item_my_profile_image = R.layout.list_item_my_profile_image;
        public static final int list_item_prediction = R.layout.list_item_prediction;
        public static final int list_item_sportservice_chronological_title_divider = R.layout.list_item_sportservice_chronological_title_divider;
        public static final int list_item_sportservice_key_value_row = R.layout.list_item_sportservice_key_value_row;
        public static final int list_item_sportservice_league_table_header_row = R.layout.list_item_sportservice_league_table_header_row;
        public static final int list_item_sportservice_league_table_row = R.layout.list_item_sportservice_league_table_row;
        public static final int list_item_sportservice_small_table_header_row = R.layout.list_item_sportservice_small_table_header_row;
        public static final int list_item_sportservice_small_table_row = R.layout.list_item_sportservice_small_table_row;
        public static final int list_item_sportservice_tennis_live_stats_header_row = R.layout.list_item_sportservice_tennis_live_stats_header_row;
        public static final int list_item_sportservice_tennis_live_stats_row = R.layout.list_item_sportservice_tennis_live_stats_row;
        public static final int list_item_sportservice_three_bars_comparison = R.layout.list_item_sportservice_three_bars_comparison;
        public static final int list_item_sportservice_two_bars_comparison = R.layout.list_item_sportservice_two_bars_comparison;
        public static final int list_item_tips_info_row_header = R.layout.list_item_tips_info_row_header;
        public static final int list_item_title_divider = R.layout.list_item_title_divider;
        public static final int list_item_two_spinner_selectors = R.layout.list_item_two_spinner_selectors;
        public static final int mina_spel_finished_item = R.layout.mina_spel_finished_item;
    }

    /**
     * String ids resolve with Context.getString. Where a string declares format placeholders, the
     * call site must pass matching arguments to getString(id, args).
     */
    public static final class StringIds {
        public static final int kicker_hishscore = R.string.kicker_hishscore;
        public static final int kicker_score = R.string.kicker_score;
    }

    /**
     * Ids for labels and titles in the statistics, builder info and finished wager views. Each
     * resolves to text only through a Context, so the text follows the device locale.
     */
    public static final class Strings {
        public static final int builder_info_mutual_draw_match_label = R.string.builder_info_mutual_draw_match_label;
        public static final int builder_info_mutuals_mutual_meetings_label = R.string.builder_info_mutuals_mutual_meetings_label;
        public static final int list_item_finished_wager_info_text = R.string.list_item_finished_wager_info_text;
        public static final int list_item_finished_wager_nowin = R.string.list_item_finished_wager_nowin;
        public static final int list_item_finished_wager_refund = R.string.list_item_finished_wager_refund;
        public static final int ministatistics_form_trend_latest_matches_title = R.string.ministatistics_form_trend_latest_matches_title;
        public static final int ministatistics_goalkeeper_header_title = R.string.ministatistics_goalkeeper_header_title;
        public static final int ministatistics_goalkeeper_header_value = R.string.ministatistics_goalkeeper_header_value;
        public static final int ministatistics_player_changes_title = R.string.ministatistics_player_changes_title;
        public static final int ministatistics_suspension_ticker_title = R.string.ministatistics_suspension_ticker_title;
        public static final int ministatistics_team_formation_title = R.string.ministatistics_team_formation_title;
        public static final int transition_wager_title = R.string.transition_wager_title;
    }

    /**
     * Same value as style.AppThemeBase below and GuiResources.StyleRes.AppThemeBase. A theme id
     * passed to setTheme or a ContextThemeWrapper must be applied before views are inflated, or
     * its attributes do not take effect.
     */
    public static final class StyleIds {
        public static final int AppThemeBase = R.style.AppThemeBase;
    }

    /**
     * SvsProgress and SvsSpinner are the attribute id arrays passed to obtainStyledAttributes. The
     * matching int fields are indexes into the returned TypedArray, for example
     * SvsSpinner_itemLayout read with getResourceId.
     */
    public static final class Styleable {
        /**
         * The array is the same object as in R, not a copy, so writing into it changes R's array
         * for every caller.
         */
        public static final int[] SvsProgress = R.styleable.SvsProgress;
        public static final int SvsProgress_progress_color = R.styleable.SvsProgress_progress_color;
        public static final int[] SvsSpinner = R.styleable.SvsSpinner;
        public static final int SvsSpinner_itemLayout = R.styleable.SvsSpinner_itemLayout;
    }

    /**
     * A lower-case nested class holding the same AppThemeBase id as StyleIds, so either name
     * yields the same int.
     */
    public static final class style {
        public static final int AppThemeBase = R.style.AppThemeBase;
    }
}
