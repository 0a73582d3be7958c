/*
 * Holds fixed integer IDs for string resources, grouped in the nested StringIds class. Most IDs
 * are constant initializers. Eleven date_time_formatter IDs are blank finals assigned in the
 * static block instead, which makes them ordinary static fields rather than compile-time
 * constants. Nothing here checks the literals against the resources they name, so any changed ID
 * has to be written here by hand.
 */
package se.dravotra.tools;

/**
 * IDs for the resources in the library.
 */
public final class ResourceIds {
	public static final class StringIds {
		/**
		 * The abc_ IDs run consecutively from 2131820550 to 2131820576, 27 values in all across
		 * the two groups.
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

		/**
		 * Each of these blank finals must be assigned exactly once in the static block below, or
		 * the class will not compile. They also cannot serve as switch case labels, and they are
		 * read at class initialization rather than inlined into callers.
		 */
		public static final int date_time_formatter_day_full_friday;
		public static final int date_time_formatter_day_full_monday;
		public static final int date_time_formatter_day_full_saturday;
		public static final int date_time_formatter_day_full_sunday;
		public static final int date_time_formatter_day_full_thursday;
		public static final int date_time_formatter_day_full_today;
		public static final int date_time_formatter_day_full_tomorrow;
		public static final int date_time_formatter_day_full_tuesday;
		public static final int date_time_formatter_day_full_wednesday;
		public static final int date_time_formatter_day_full_yesterday;
		public static final int date_time_formatter_full_format;
		/**
		 * Assigned inline, so unlike the eleven formatter IDs above it, this one is a compile-time
		 * constant. Its value 2131820721 follows straight after full_format's 2131820720.
		 */
		public static final int date_time_formatter_right_now = 2131820721;

		public static final int search_menu_title = 2131821069;
		public static final int status_bar_notification_info_overflow = 2131821110;

		static {
			// The values run consecutively from 2131820710 to 2131820720 in the order the fields
			// are declared.
			date_time_formatter_day_full_friday = 2131820710;
			date_time_formatter_day_full_monday = 2131820711;
			date_time_formatter_day_full_saturday = 2131820712;
			date_time_formatter_day_full_sunday = 2131820713;
			date_time_formatter_day_full_thursday = 2131820714;
			date_time_formatter_day_full_today = 2131820715;
			date_time_formatter_day_full_tomorrow = 2131820716;
			date_time_formatter_day_full_tuesday = 2131820717;
			date_time_formatter_day_full_wednesday = 2131820718;
			date_time_formatter_day_full_yesterday = 2131820719;
			date_time_formatter_full_format = 2131820720;
		}
	}
}
