/*
 * Holds a fixed table of named int constants, grouped in the nested StringResources class, for
 * code that looks entries up by these numeric keys. Most constants are initialised at their
 * declaration and so are compile-time constants. A run of event-related entries and one
 * sportservice entry are declared blank and assigned in a static block, which changes how the
 * compiler treats them. The values rise in the same order as the names sort alphabetically, with
 * gaps between some groups.
 */
package se.dravotra.swagger;

/**
 * Final and holding only the nested class, it acts as a namespace, and constants are reached as
 * SwaggerResources.StringResources.name.
 */
public final class SwaggerResources {
    /**
     * Static, so its constants need no outer instance; no value here repeats, so each name maps to
     * a distinct key.
     */
    public static final class StringResources {
        /**
         * Initialised where declared, these are compile-time constants: the compiler copies the
         * number into every class that reads them, so changing one here takes effect in callers
         * only after they are recompiled too.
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
         * Values need not be consecutive: app_name follows abc_toolbar_collapse_description but
         * sits 17 above it (2131820576 to 2131820593).
         */
        public static final int app_name = 2131820593;
        public static final int betslip_error_to_many_lines = 2131820636;
        public static final int betslip_systemerror_too_many_full_hedges = 2131820647;
        public static final int betslip_systemerror_too_many_half_hedges = 2131820648;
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
         * The date_time_formatter entries run consecutively from 2131820710 to 2131820721, one per
         * name in alphabetical order.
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
         * These finals have no initialiser, so each must be assigned exactly once in the static
         * block below; the compiler rejects the class if one is missed or assigned twice.
         */
        public static final int event_goal_type_name_penalty;
        public static final int event_goal_type_name_powerplay;
        public static final int event_period_name_football_1;
        public static final int event_period_name_football_2;
        public static final int event_period_name_football_3;
        public static final int event_period_name_football_5;
        public static final int event_period_name_football_99;
        public static final int event_period_name_hockey_1;
        public static final int event_period_name_hockey_2;
        public static final int event_period_name_hockey_3;
        public static final int event_period_name_hockey_4_and_above;
        public static final int event_period_name_hockey_99;
        public static final int event_period_name_tennis_1_to_5;
        public static final int events_card_group_header;
        public static final int events_goal_group_header;
        public static final int events_penalty_group_header;
        public static final int events_substitution_group_header;
        public static final int gcm_fallback_notification_channel_label = 2131820802;
        public static final int luna_log_error_uncaught_exception = 2131820864;
        public static final int search_menu_title = 2131821069;
        /**
         * Blank like the event entries above, so it is also set in the static block.
         */
        public static final int sportservice_event_util_event_round;
        public static final int status_bar_notification_info_overflow = 2131821110;

        static {
            // The event values are consecutive from 2131820763 to 2131820775, then skip 2131820776
            // and 2131820778 between the events_ group headers.
            event_goal_type_name_penalty = 2131820763;
            event_goal_type_name_powerplay = 2131820764;
            event_period_name_football_1 = 2131820765;
            event_period_name_football_2 = 2131820766;
            event_period_name_football_3 = 2131820767;
            event_period_name_football_5 = 2131820768;
            event_period_name_football_99 = 2131820769;
            event_period_name_hockey_1 = 2131820770;
            event_period_name_hockey_2 = 2131820771;
            event_period_name_hockey_3 = 2131820772;
            event_period_name_hockey_4_and_above = 2131820773;
            event_period_name_hockey_99 = 2131820774;
            event_period_name_tennis_1_to_5 = 2131820775;
            events_card_group_header = 2131820777;
            events_goal_group_header = 2131820779;
            events_penalty_group_header = 2131820780;
            events_substitution_group_header = 2131820781;
            // Assigned last, yet its value 2131821101 falls between search_menu_title (2131821069)
            // and status_bar_notification_info_overflow (2131821110), so the values still follow
            // alphabetical order.
            sportservice_event_util_event_round = 2131821101;
        }
    }
}
