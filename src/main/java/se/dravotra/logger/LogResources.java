/*
 * Re-exposes string resource ids from the generated R class as int fields under
 * LogResources.Strings, so other packages can refer to them; LunaExceptionHandler reads
 * luna_log_error_uncaught_exception from here.
 */
package se.dravotra.logger;

public final class LogResources {
    /**
     * Each field holds the id of the same-named R.string entry, read when this nested class is
     * initialized.
     */
    public static final class Strings {
        /**
         * Fields are initialized in declaration order, and the static block below runs after all
         * of them.
         */
        public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
        public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
        public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
        public static final int abc_action_mode_done = R.string.abc_action_mode_done;
        public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
        public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
        public static final int abc_capital_off = R.string.abc_capital_off;
        public static final int abc_capital_on = R.string.abc_capital_on;
        public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
        public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
        public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
        public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
        public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
        public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
        public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
        public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
        public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
        public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
        public static final int abc_search_hint = R.string.abc_search_hint;
        public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
        public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
        public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
        public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
        public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
        public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
        public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
        public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
        public static final int app_name = R.string.app_name;
        /**
         * The common_google_play_services group mirrors the R entries of the same names one to
         * one.
         */
        public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;
        public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
        public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
        public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;
        public static final int common_google_play_services_install_text = R.string.common_google_play_services_install_text;
        public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;
        public static final int common_google_play_services_notification_channel_name = R.string.common_google_play_services_notification_channel_name;
        public static final int common_google_play_services_notification_ticker = R.string.common_google_play_services_notification_ticker;
        public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
        public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
        public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;
        public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;
        public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;
        public static final int common_google_play_services_updating_text = R.string.common_google_play_services_updating_text;
        public static final int common_google_play_services_wear_update_text = R.string.common_google_play_services_wear_update_text;
        public static final int common_open_on_phone = R.string.common_open_on_phone;
        public static final int common_signin_button_text = R.string.common_signin_button_text;
        public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;
        /**
         * The date_time_formatter group likewise copies ids only; the text behind each id lives in
         * the resources.
         */
        public static final int date_time_formatter_day_full_friday = R.string.date_time_formatter_day_full_friday;
        public static final int date_time_formatter_day_full_monday = R.string.date_time_formatter_day_full_monday;
        public static final int date_time_formatter_day_full_saturday = R.string.date_time_formatter_day_full_saturday;
        public static final int date_time_formatter_day_full_sunday = R.string.date_time_formatter_day_full_sunday;
        public static final int date_time_formatter_day_full_thursday = R.string.date_time_formatter_day_full_thursday;
        public static final int date_time_formatter_day_full_today = R.string.date_time_formatter_day_full_today;
        public static final int date_time_formatter_day_full_tomorrow = R.string.date_time_formatter_day_full_tomorrow;
        public static final int date_time_formatter_day_full_tuesday = R.string.date_time_formatter_day_full_tuesday;
        public static final int date_time_formatter_day_full_wednesday = R.string.date_time_formatter_day_full_wednesday;
        public static final int date_time_formatter_day_full_yesterday = R.string.date_time_formatter_day_full_yesterday;
        public static final int date_time_formatter_full_format = R.string.date_time_formatter_full_format;
        public static final int date_time_formatter_right_now = R.string.date_time_formatter_right_now;
        public static final int gcm_fallback_notification_channel_label = R.string.gcm_fallback_notification_channel_label;
        /**
         * A blank final, so Java requires it to be assigned exactly once, which the static block
         * does. Because it has no constant initializer it is not a constant variable: callers read
         * it at runtime, it is not inlined, and it cannot serve as a switch case label.
         */
        public static final int luna_log_error_uncaught_exception;
        public static final int search_menu_title = R.string.search_menu_title;
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

        static {
            // The id is read into a local first and then assigned, which satisfies definite
            // assignment for the blank final field.
            int logsdk_log_error_uncaught_exception = R.string.luna_log_error_uncaught_exception;
            luna_log_error_uncaught_exception = logsdk_log_error_uncaught_exception;
        }
    }
}
