/*
 * Maps string names to int identifiers, all held in the nested StringIds class and read as static
 * fields such as StringIds.app_name. Most fields are constants set where they are declared.
 * Nineteen are blank finals that get their values in the static initializer when StringIds is
 * first initialized. Across the whole list, values rise in the same order as the names are listed,
 * so the initializer values slot into the gaps between the declared ones, as the luna_ group
 * shows.
 */
package se.dravotra.update;

/**
 * Declared final, so it cannot be subclassed; its only member is the nested StringIds class.
 */
public final class ResourceIds {
    /**
     * Static nested holder, reached as ResourceIds.StringIds without any instance. Its static
     * initializer runs once, on first active use of the class such as reading one of the
     * blank-final fields, and those fields hold their numbers from then on.
     */
    public static final class StringIds {
        /**
         * Starts a run of 27 abc_ fields whose values step by one from 2131820550 to 2131820576
         * with no gaps; each is an int constant expression and so can serve as a switch case
         * label.
         */
        public static final int abc_action_bar_home_description = 2131820550;
        public static final int abc_action_bar_up_description = 2131820551;
        public static final int abc_action_menu_overflow_description = 2131820552;
        public static final int abc_action_mode_done = 2131820553;
        public static final int abc_activity_chooser_view_see_all = 2131820554;
        public static final int abc_activitychooserview_choose_application = 2131820555;
        public static final int abc_capital_off = 2131820556;
        public static final int abc_capital_on = 2131820557;
        public static final int abc_menu_alt_shortcut_label = 2131820558;
        public static final int abc_menu_ctrl_shortcut_label = 2131820559;
        public static final int abc_menu_delete_shortcut_label = 2131820560;
        public static final int abc_menu_enter_shortcut_label = 2131820561;
        public static final int abc_menu_function_shortcut_label = 2131820562;
        public static final int abc_menu_meta_shortcut_label = 2131820563;
        public static final int abc_menu_shift_shortcut_label = 2131820564;
        public static final int abc_menu_space_shortcut_label = 2131820565;
        public static final int abc_menu_sym_shortcut_label = 2131820566;
        public static final int abc_prepend_shortcut_label = 2131820567;
        public static final int abc_search_hint = 2131820568;
        public static final int abc_searchview_description_clear = 2131820569;
        public static final int abc_searchview_description_query = 2131820570;
        public static final int abc_searchview_description_search = 2131820571;
        public static final int abc_searchview_description_submit = 2131820572;
        public static final int abc_searchview_description_voice = 2131820573;
        public static final int abc_shareactionprovider_share_with = 2131820574;
        public static final int abc_shareactionprovider_share_with_application = 2131820575;
        public static final int abc_toolbar_collapse_description = 2131820576;
        /**
         * Blank finals with no initializer: the Java language requires each to be assigned exactly
         * once, which the static block does, and because they are not constant expressions they
         * cannot appear as switch case labels. Their values, 2131820589 to 2131820591, come just
         * before app_name's 2131820593, and no field here takes 2131820592.
         */
        public static final int alertdialog_update_app_negative;
        public static final int alertdialog_update_app_positive;
        public static final int alertdialog_update_app_title;
        /**
         * app_name and the five app_update_permission_rational_dialog_ fields fill 2131820593 to
         * 2131820598, and the blank finals after them continue at 2131820599.
         */
        public static final int app_name = 2131820593;
        public static final int app_update_permission_rational_dialog_message = 2131820594;
        public static final int app_update_permission_rational_dialog_message_extended = 2131820595;
        public static final int app_update_permission_rational_dialog_negative = 2131820596;
        public static final int app_update_permission_rational_dialog_positive = 2131820597;
        public static final int app_update_permission_rational_dialog_title = 2131820598;
        /**
         * These six are assigned 2131820599 to 2131820604 in the static block, keeping the
         * sequence unbroken from app_name on; a field added here without an assignment there does
         * not compile.
         */
        public static final int app_update_request_non_market_app_permission_dialog_negative;
        public static final int app_update_request_non_market_app_permission_dialog_positive;
        public static final int app_update_request_non_market_app_permission_text;
        public static final int app_update_request_non_market_app_permission_title;
        public static final int app_updater_download_progress_message;
        public static final int app_updater_download_progress_title;
        /**
         * Values jump here: betslip_error_to_many_lines is 2131820636 and the two
         * betslip_systemerror_ fields are 2131820647 and 2131820648, so the numbers in between
         * belong to no field of this class.
         */
        public static final int betslip_error_to_many_lines = 2131820636;
        public static final int betslip_systemerror_too_many_full_hedges = 2131820647;
        public static final int betslip_systemerror_too_many_half_hedges = 2131820648;
        /**
         * The common_ fields run contiguously from 2131820684 to 2131820701, eighteen values for
         * eighteen names.
         */
        public static final int common_google_play_services_enable_button = 2131820684;
        public static final int common_google_play_services_enable_text = 2131820685;
        public static final int common_google_play_services_enable_title = 2131820686;
        public static final int common_google_play_services_install_button = 2131820687;
        public static final int common_google_play_services_install_text = 2131820688;
        public static final int common_google_play_services_install_title = 2131820689;
        public static final int common_google_play_services_notification_channel_name = 2131820690;
        public static final int common_google_play_services_notification_ticker = 2131820691;
        public static final int common_google_play_services_unknown_issue = 2131820692;
        public static final int common_google_play_services_unsupported_text = 2131820693;
        public static final int common_google_play_services_update_button = 2131820694;
        public static final int common_google_play_services_update_text = 2131820695;
        public static final int common_google_play_services_update_title = 2131820696;
        public static final int common_google_play_services_updating_text = 2131820697;
        public static final int common_google_play_services_wear_update_text = 2131820698;
        public static final int common_open_on_phone = 2131820699;
        public static final int common_signin_button_text = 2131820700;
        public static final int common_signin_button_text_long = 2131820701;
        /**
         * Twelve date_time_formatter_ ids, 2131820710 to 2131820721; the day_full_ names are in
         * alphabetical rather than weekday order, and their values follow that order.
         */
        public static final int date_time_formatter_day_full_friday = 2131820710;
        public static final int date_time_formatter_day_full_monday = 2131820711;
        public static final int date_time_formatter_day_full_saturday = 2131820712;
        public static final int date_time_formatter_day_full_sunday = 2131820713;
        public static final int date_time_formatter_day_full_thursday = 2131820714;
        public static final int date_time_formatter_day_full_today = 2131820715;
        public static final int date_time_formatter_day_full_tomorrow = 2131820716;
        public static final int date_time_formatter_day_full_tuesday = 2131820717;
        public static final int date_time_formatter_day_full_wednesday = 2131820718;
        public static final int date_time_formatter_day_full_yesterday = 2131820719;
        public static final int date_time_formatter_full_format = 2131820720;
        public static final int date_time_formatter_right_now = 2131820721;
        /**
         * event_goal_type_name_ and event_period_name_ values are contiguous from 2131820763 to
         * 2131820775.
         */
        public static final int event_goal_type_name_penalty = 2131820763;
        public static final int event_goal_type_name_powerplay = 2131820764;
        public static final int event_period_name_football_1 = 2131820765;
        public static final int event_period_name_football_2 = 2131820766;
        public static final int event_period_name_football_3 = 2131820767;
        public static final int event_period_name_football_5 = 2131820768;
        public static final int event_period_name_football_99 = 2131820769;
        public static final int event_period_name_hockey_1 = 2131820770;
        public static final int event_period_name_hockey_2 = 2131820771;
        public static final int event_period_name_hockey_3 = 2131820772;
        public static final int event_period_name_hockey_4_and_above = 2131820773;
        public static final int event_period_name_hockey_99 = 2131820774;
        public static final int event_period_name_tennis_1_to_5 = 2131820775;
        /**
         * The events_ group header ids skip 2131820776 and 2131820778, which no field here uses.
         */
        public static final int events_card_group_header = 2131820777;
        public static final int events_goal_group_header = 2131820779;
        public static final int events_penalty_group_header = 2131820780;
        public static final int events_substitution_group_header = 2131820781;
        public static final int gcm_fallback_notification_channel_label = 2131820802;
        /**
         * The luna_ run covers 2131820862 to 2131820872 without a gap, but only
         * luna_log_error_uncaught_exception, at 2131820864, is a constant; the other ten are set
         * in the static block, so their values are read at run time from the initialized class.
         */
        public static final int luna_log_error_failed_to_download_update;
        public static final int luna_log_error_not_valid_download_url;
        public static final int luna_log_error_uncaught_exception = 2131820864;
        public static final int luna_log_info_update_ask_message;
        public static final int luna_log_info_update_installing;
        public static final int luna_log_info_update_request_non_market_app_permission_decline;
        public static final int luna_log_info_update_updating;
        public static final int luna_pageview_appupdate_ask_update;
        public static final int luna_pageview_appupdate_installing;
        public static final int luna_pageview_appupdate_request_non_market_app_permission;
        public static final int luna_pageview_appupdate_updating;
        /**
         * The last three ids are far apart, 2131821069, 2131821101 and 2131821110, and still
         * follow name order.
         */
        public static final int search_menu_title = 2131821069;
        public static final int sportservice_event_util_event_round = 2131821101;
        public static final int status_bar_notification_info_overflow = 2131821110;

        static {
            // Assignments appear in ascending value order, matching the field declarations.
            // Removing one leaves its blank final unassigned, and assigning one twice is also an
            // error; the Java language rejects both at compile time.
            alertdialog_update_app_negative = 2131820589;
            alertdialog_update_app_positive = 2131820590;
            alertdialog_update_app_title = 2131820591;
            app_update_request_non_market_app_permission_dialog_negative = 2131820599;
            app_update_request_non_market_app_permission_dialog_positive = 2131820600;
            app_update_request_non_market_app_permission_text = 2131820601;
            app_update_request_non_market_app_permission_title = 2131820602;
            app_updater_download_progress_message = 2131820603;
            app_updater_download_progress_title = 2131820604;
            luna_log_error_failed_to_download_update = 2131820862;
            luna_log_error_not_valid_download_url = 2131820863;
            luna_log_info_update_ask_message = 2131820865;
            luna_log_info_update_installing = 2131820866;
            luna_log_info_update_request_non_market_app_permission_decline = 2131820867;
            luna_log_info_update_updating = 2131820868;
            luna_pageview_appupdate_ask_update = 2131820869;
            luna_pageview_appupdate_installing = 2131820870;
            luna_pageview_appupdate_request_non_market_app_permission = 2131820871;
            luna_pageview_appupdate_updating = 2131820872;
        }
    }
}
