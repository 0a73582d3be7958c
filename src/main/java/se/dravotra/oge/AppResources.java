/*
 * Groups integer string ids as static final fields of the nested StringIds class, so callers refer
 * to a name instead of a raw number. Most fields get a literal at their declaration, while five
 * are declared blank and assigned in the static initializer. The two kinds behave differently for
 * callers, as noted on those lines. Nothing here computes or checks the values.
 */
package se.dravotra.oge;

/**
 * Resource ids used by the Oddset game engine module.
 */
public final class AppResources {

    /** Strings used by Oddset Game Engine */
    public static final class StringIds {
        /**
         * A field initialized with an int literal is a compile-time constant, so javac copies the
         * value into every class that reads it. Such a class keeps the old number after a change
         * here until it is recompiled. These fields can be switch case labels or annotation
         * arguments.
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
        public static final int app_name = 2131820593;
        public static final int betslip_error_to_many_lines = 2131820636;
        /**
         * A blank final is not a compile-time constant, so callers read it from this class at run
         * time. It cannot be a switch case label or an annotation argument. Its value is whatever
         * the static initializer below assigns.
         */
        public static final int betslip_mode_combo;
        public static final int betslip_mode_single;
        public static final int betslip_mode_singles;
        public static final int betslip_mode_system;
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
        public static final int events_card_group_header = 2131820777;
        public static final int events_goal_group_header = 2131820779;
        public static final int events_penalty_group_header = 2131820780;
        public static final int events_substitution_group_header = 2131820781;
        public static final int gcm_fallback_notification_channel_label = 2131820802;
        public static final int luna_log_error_uncaught_exception = 2131820864;
        /**
         * Uses the same blank-final pattern as the betslip mode ids above, with its value also set
         * in the static block.
         */
        public static final int payment_manager_failed_to_contact_server;
        public static final int search_menu_title = 2131821069;
        public static final int sportservice_event_util_event_round = 2131821101;
        public static final int status_bar_notification_info_overflow = 2131821110;

        static {
            // Runs once when StringIds is first initialized. Reading a constant field such as
            // app_name does not trigger it, because that value is inlined. Java requires each
            // blank static final to be assigned exactly once, so dropping or duplicating one of
            // these lines is a compile error.
            betslip_mode_combo = 2131820640;
            betslip_mode_single = 2131820641;
            betslip_mode_singles = 2131820642;
            betslip_mode_system = 2131820643;
            payment_manager_failed_to_contact_server = 2131821005;
        }
    }

}
