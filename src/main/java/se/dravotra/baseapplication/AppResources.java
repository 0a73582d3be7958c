/*
 * Gives code one place to find this module's resource ids, sorted into nested holder classes by
 * resource kind. Each constant is assigned straight from the matching R field, so it holds the
 * same int as R and the two can be used interchangeably. Each nested class is initialised
 * separately on first access. Renaming or deleting a resource in XML breaks compilation here until
 * the matching line is changed, because the R field it reads no longer exists. Every constant is
 * an id: the actual colour, text, size or flag has to be fetched through Resources at runtime.
 */
package se.dravotra.baseapplication;

/**
 * Resource ids of se.dravotra.baseapplication grouped by kind, as the code names them; each value is
 * the aapt-generated {@link R} id.
 */
public final class AppResources {

    /**
     * Holds colour resource ids. ColorResources further down also holds colour ids, so look in
     * both holders when searching for a colour.
     */
    public static final class Colors {
        /**
         * This is a resource id, not an ARGB value; resolve it with ContextCompat.getColor first.
         * Passing it where a colour int is expected still compiles, because both are int, and
         * simply paints the wrong colour.
         */
        public static final int white = R.color.white;
        public static final int link = R.color.link;
    }

    /**
     * Holds drawable resource ids. Load them with ContextCompat.getDrawable or hand them to
     * ImageView.setImageResource; the int alone is not an image.
     */
    public static final class Drawables {
        public static final int ic_close = R.drawable.ic_close;
        public static final int ic_external_link = R.drawable.ic_external_link;
        public static final int ic_history = R.drawable.ic_history;
        public static final int ic_info = R.drawable.ic_info;
        public static final int ic_money = R.drawable.ic_money;
        public static final int ic_money_laundry = R.drawable.ic_money_laundry;
        public static final int ic_nav_profile = R.drawable.ic_nav_profile;
        public static final int ic_settings = R.drawable.ic_settings;
        public static final int ic_visa_mastercard = R.drawable.ic_visa_mastercard;
        public static final int swish_logo = R.drawable.swish_logo;
        public static final int bankid_logo = R.drawable.bankid_logo;
        public static final int ic_clock = R.drawable.ic_clock;
        /**
         * Adding a drawable means adding the file under res and a line here whose name matches the
         * file name exactly, since the R field is named after the file.
         */
        public static final int ic_oddset_notif = R.drawable.ic_oddset_notif;
    }

    /**
     * Holds view ids for findViewById. Ids further down holds one more view id, so search both
     * holders.
     */
    public static final class IdResources {
        public static final int appbar = R.id.appbar;
        public static final int depositmoney_close_to_limit_container = R.id.depositmoney_close_to_limit_container;
        public static final int depositmoney_close_to_limit_warning = R.id.depositmoney_close_to_limit_warning;
        public static final int depositmoney_close_to_limit_warning_icon = R.id.depositmoney_close_to_limit_warning_icon;
        public static final int fragmentViewPager = R.id.fragmentViewPager;
        public static final int goBackButton = R.id.goBackButton;
        public static final int headerFragmentContainer = R.id.headerFragmentContainer;
        /**
         * These ids come in three numbered pairs, each name with a Value twin. Adding a fourth
         * pair means adding both fields here and both ids in the layout.
         */
        public static final int key1 = R.id.key1;
        public static final int key1Value = R.id.key1Value;
        public static final int key2 = R.id.key2;
        public static final int key2Value = R.id.key2Value;
        public static final int key3 = R.id.key3;
        public static final int key3Value = R.id.key3Value;
        public static final int kyc_fragment_list = R.id.kyc_fragment_list;
        public static final int kyc_fragment_sending_overlay = R.id.kyc_fragment_sending_overlay;
        public static final int kyc_fragment_toolbar = R.id.kyc_fragment_toolbar;
        public static final int lastLogin = R.id.lastLogin;
        /**
         * findViewById returns null when the id is absent from the inflated view tree. An id from
         * this list only finds a view inside a layout that declares it.
         */
        public static final int list_item_kyc_buttons_question_alt1 = R.id.list_item_kyc_buttons_question_alt1;
        public static final int list_item_kyc_buttons_question_alt2 = R.id.list_item_kyc_buttons_question_alt2;
        public static final int list_item_kyc_checkbox_question_subheader = R.id.list_item_kyc_checkbox_question_subheader;
        public static final int list_item_kyc_checkbox_questions_checkbox = R.id.list_item_kyc_checkbox_questions_checkbox;
        public static final int list_item_kyc_checkbox_questions_product_text = R.id.list_item_kyc_checkbox_questions_product_text;
        public static final int list_item_kyc_checkbox_questions_products = R.id.list_item_kyc_checkbox_questions_products;
        public static final int list_item_kyc_checkbox_questions_title = R.id.list_item_kyc_checkbox_questions_title;
        public static final int list_item_kyc_confirm_footer_accept_button = R.id.list_item_kyc_confirm_footer_accept_button;
        public static final int list_item_kyc_confirm_footer_cancel_button = R.id.list_item_kyc_confirm_footer_cancel_button;
        public static final int list_item_kyc_dropdown_question_spinner = R.id.list_item_kyc_dropdown_question_spinner;
        public static final int list_item_kyc_form_header_body = R.id.list_item_kyc_form_header_body;
        public static final int list_item_kyc_form_header_link = R.id.list_item_kyc_form_header_link;
        public static final int list_item_kyc_form_header_title = R.id.list_item_kyc_form_header_title;
        public static final int list_item_kyc_preview_answer_text = R.id.list_item_kyc_preview_answer_text;
        public static final int list_item_kyc_preview_answer_title = R.id.list_item_kyc_preview_answer_title;
        public static final int list_item_kyc_question_header = R.id.list_item_kyc_question_header;
        public static final int list_item_kyc_question_info = R.id.list_item_kyc_question_info;
        public static final int list_item_kyc_radio_questions_button = R.id.list_item_kyc_radio_questions_button;
        public static final int list_item_kyc_radio_questions_title = R.id.list_item_kyc_radio_questions_title;
        public static final int list_item_kyc_text_question_input = R.id.list_item_kyc_text_question_input;
        public static final int titleStrip = R.id.titleStrip;
        /**
         * The ids from here on sit after the kyc block without a further grouping. Names are kept
         * exactly as in the layout XML, and any new one must match its android:id.
         */
        public static final int abort_button = R.id.abort_button;
        public static final int activity_dialog_fragment_container = R.id.activity_dialog_fragment_container;
        public static final int badge = R.id.badge;
        public static final int badgeText = R.id.badgeText;
        public static final int betslip_compact_badge = R.id.betslip_compact_badge;
        public static final int betslip_compact_clear = R.id.betslip_compact_clear;
        public static final int betslip_compact_section_close = R.id.betslip_compact_section_close;
        public static final int betslip_compact_section_left_badge = R.id.betslip_compact_section_left_badge;
        public static final int betslip_compact_section_left_title = R.id.betslip_compact_section_left_title;
        public static final int betslip_compact_section_middle_title = R.id.betslip_compact_section_middle_title;
        public static final int betslip_compact_section_middle_total_odds = R.id.betslip_compact_section_middle_total_odds;
        public static final int betslip_compact_section_right = R.id.betslip_compact_section_right;
        public static final int betslip_compact_section_right_title = R.id.betslip_compact_section_right_title;
        public static final int bottom_bar_beslip_compact = R.id.bottom_bar_beslip_compact;
        public static final int bottom_bar_betslip = R.id.bottom_bar_betslip;
        public static final int container_actions = R.id.container_actions;
        public static final int description = R.id.description;
        public static final int email = R.id.email;
        public static final int email_sign_in_button = R.id.email_sign_in_button;
        public static final int external_page_action_title = R.id.external_page_action_title;
        public static final int generic_info_image = R.id.generic_info_image;
        public static final int generic_info_main_fragment_pager = R.id.generic_info_main_fragment_pager;
        public static final int generic_info_main_fragment_title_strip = R.id.generic_info_main_fragment_title_strip;
        public static final int generic_info_main_fragment_toolbar = R.id.generic_info_main_fragment_toolbar;
        public static final int generic_info_text_body = R.id.generic_info_text_body;
        public static final int icon = R.id.icon;
        /**
         * Shares its name with the list_item_tooltip layout id in LayoutResources, but it is an
         * R.id value, a different int from the R.layout one, so the two are not interchangeable.
         */
        public static final int list_item_tooltip = R.id.list_item_tooltip;
        public static final int loginButton = R.id.loginButton;
        public static final int login_form = R.id.login_form;
        public static final int login_fragment_close = R.id.login_fragment_close;
        public static final int login_fragment_email_layout = R.id.login_fragment_email_layout;
        public static final int login_fragment_endpoint_chooser = R.id.login_fragment_endpoint_chooser;
        public static final int login_fragment_password_layout = R.id.login_fragment_password_layout;
        public static final int login_fragment_switch = R.id.login_fragment_switch;
        public static final int login_progress = R.id.login_progress;
        public static final int password = R.id.password;
        public static final int simple_snackbar_body = R.id.simple_snackbar_body;
        public static final int simple_snackbar_dismiss_button = R.id.simple_snackbar_dismiss_button;
        public static final int title = R.id.title;
        /**
         * An id declared in XML but absent from this list is still usable through R.id directly;
         * this holder lists only the ones its callers reach this way.
         */
        public static final int tooltipOffset = R.id.tooltipOffset;
    }

    /**
     * Holds a single view id that IdResources does not list; it is the same kind of R.id value.
     */
    public static final class Ids {
        public static final int mobilesettings_fragment_list = R.id.mobilesettings_fragment_list;
    }

    /**
     * Holds layout ids for LayoutInflater.inflate or setContentView. Layouts further down holds
     * one more layout id.
     */
    public static final class LayoutResources {
        public static final int kyc_fragment = R.layout.kyc_fragment;
        public static final int list_item_kyc_buttons_question = R.layout.list_item_kyc_buttons_question;
        public static final int list_item_kyc_checkbox_question_item = R.layout.list_item_kyc_checkbox_question_item;
        public static final int list_item_kyc_dropdown_question = R.layout.list_item_kyc_dropdown_question;
        public static final int list_item_kyc_form_confirm_footer = R.layout.list_item_kyc_form_confirm_footer;
        public static final int list_item_kyc_form_header = R.layout.list_item_kyc_form_header;
        public static final int list_item_kyc_preview_answer_item = R.layout.list_item_kyc_preview_answer_item;
        public static final int list_item_kyc_question_subtitle = R.layout.list_item_kyc_question_subtitle;
        public static final int list_item_kyc_question_title = R.layout.list_item_kyc_question_title;
        public static final int list_item_kyc_radio_question_item = R.layout.list_item_kyc_radio_question_item;
        public static final int list_item_kyc_text_question = R.layout.list_item_kyc_text_question;
        public static final int my_profile_main_fragment = R.layout.my_profile_main_fragment;
        /**
         * These two status dialog page layouts declare the key/value and lastLogin ids listed in
         * IdResources, by the naming of those ids.
         */
        public static final int status_dialog_page_key_value = R.layout.status_dialog_page_key_value;
        public static final int status_dialog_page_last_login = R.layout.status_dialog_page_last_login;
        public static final int activity_dialog = R.layout.activity_dialog;
        public static final int betslip_compact = R.layout.betslip_compact;
        public static final int bottom_bar_item_badge = R.layout.bottom_bar_item_badge;
        public static final int generic_info_fragment = R.layout.generic_info_fragment;
        public static final int generic_info_main_fragment = R.layout.generic_info_main_fragment;
        public static final int generic_info_simple_action = R.layout.generic_info_simple_action;
        public static final int list_item_login_required = R.layout.list_item_login_required;
        public static final int list_item_tooltip = R.layout.list_item_tooltip;
        public static final int login_fragment = R.layout.login_fragment;
        public static final int simple_snackbar = R.layout.simple_snackbar;
    }

    /**
     * Holds a single layout id that LayoutResources does not list.
     */
    public static final class Layouts {
        public static final int mobilesettings_fragment = R.layout.mobilesettings_fragment;
    }

    /**
     * Holds string ids. The text comes from Context.getString, which picks the translation for the
     * current locale. Calling toString on the int gives digits, not the text.
     */
    public static final class Strings {
        /**
         * Deposit, history and last-login pages each have a link, link_label and link_url string,
         * and the three sets are named alike. A new page in the same style needs all three.
         */
        public static final int deposit_page_link = R.string.deposit_page_link;
        public static final int deposit_page_link_label = R.string.deposit_page_link_label;
        public static final int deposit_page_link_url = R.string.deposit_page_link_url;
        public static final int deposit_page_per_day = R.string.deposit_page_per_day;
        public static final int deposit_page_per_month = R.string.deposit_page_per_month;
        public static final int deposit_page_per_week = R.string.deposit_page_per_week;
        public static final int deposit_page_title = R.string.deposit_page_title;
        public static final int depositcard_amount_too_low_warning = R.string.depositcard_amount_too_low_warning;
        public static final int depositcard_bankcard_not_set = R.string.depositcard_bankcard_not_set;
        public static final int depositcard_bankcard_set = R.string.depositcard_bankcard_set;
        public static final int depositcard_close_to_the_limit_warning = R.string.depositcard_close_to_the_limit_warning;
        public static final int depositcard_reached_the_limit_warning = R.string.depositcard_reached_the_limit_warning;
        public static final int depositcard_swish_mobile_number = R.string.depositcard_swish_mobile_number;
        public static final int history_page_link = R.string.history_page_link;
        public static final int history_page_link_label = R.string.history_page_link_label;
        public static final int history_page_link_url = R.string.history_page_link_url;
        public static final int history_page_month = R.string.history_page_month;
        public static final int history_page_title = R.string.history_page_title;
        public static final int history_page_week = R.string.history_page_week;
        public static final int history_page_year = R.string.history_page_year;
        public static final int kyc_dialog_accepted_show_questions_title = R.string.kyc_dialog_accepted_show_questions_title;
        public static final int kyc_fragment_failed_to_send_form_dialog_body = R.string.kyc_fragment_failed_to_send_form_dialog_body;
        public static final int kyc_fragment_failed_to_send_form_dialog_close_button = R.string.kyc_fragment_failed_to_send_form_dialog_close_button;
        /**
         * Keep this name exactly as it stands, because it mirrors the string's name in the
         * resource XML.
         */
        public static final int kyc_status_4_new_customer_title = R.string.kyc_status_4_new_customer_title;
        public static final int last_login_page_link = R.string.last_login_page_link;
        public static final int last_login_page_link_label = R.string.last_login_page_link_label;
        public static final int last_login_page_link_url = R.string.last_login_page_link_url;
        public static final int last_login_page_title = R.string.last_login_page_title;
        public static final int list_item_kyc_answer_preview_item_no_answer_yet = R.string.list_item_kyc_answer_preview_item_no_answer_yet;
        public static final int my_profile_settings_color_scheme = R.string.my_profile_settings_color_scheme;
        public static final int my_profile_settings_color_scheme_auto = R.string.my_profile_settings_color_scheme_auto;
        public static final int my_profile_settings_color_scheme_auto_description = R.string.my_profile_settings_color_scheme_auto_description;
        public static final int my_profile_settings_color_scheme_dark = R.string.my_profile_settings_color_scheme_dark;
        public static final int my_profile_settings_color_scheme_dark_description = R.string.my_profile_settings_color_scheme_dark_description;
        public static final int my_profile_settings_color_scheme_light = R.string.my_profile_settings_color_scheme_light;
        public static final int my_profile_settings_color_scheme_light_description = R.string.my_profile_settings_color_scheme_light_description;
        public static final int my_profile_settings_load_result_logout = R.string.my_profile_settings_load_result_logout;
        public static final int my_profile_settings_tooltips_enabled = R.string.my_profile_settings_tooltips_enabled;
        public static final int reality_check_continue_playing_button = R.string.reality_check_continue_playing_button;
        public static final int reality_check_logout_button = R.string.reality_check_logout_button;
        public static final int status_dialog_fragment_data_failed_to_load = R.string.status_dialog_fragment_data_failed_to_load;
        public static final int toast_swish_transaction_error = R.string.toast_swish_transaction_error;
        /**
         * As with every entry here, the id only leads to text. Whatever the string holds,
         * including something that reads like a URL, still has to be fetched through getString
         * before use.
         */
        public static final int bankid_login_viewmodel_accept_new_tos_url = R.string.bankid_login_viewmodel_accept_new_tos_url;
        public static final int betslip_fragment_expand_betslip_button = R.string.betslip_fragment_expand_betslip_button;
        public static final int betslip_fragment_highest_odds = R.string.betslip_fragment_highest_odds;
        public static final int betslip_fragment_total_odds = R.string.betslip_fragment_total_odds;
        /**
         * The four cookie strings are named with the same prefix in the resource XML; the field
         * names have to copy it letter for letter.
         */
        public static final int cookies_disclamer_body = R.string.cookies_disclamer_body;
        public static final int cookies_disclamer_dismiss_button_label = R.string.cookies_disclamer_dismiss_button_label;
        public static final int cookies_disclamer_link = R.string.cookies_disclamer_link;
        public static final int cookies_disclamer_linkable_text = R.string.cookies_disclamer_linkable_text;
        public static final int error_field_required = R.string.error_field_required;
        public static final int error_incorrect_password = R.string.error_incorrect_password;
        public static final int session_expired_dialog_accept = R.string.session_expired_dialog_accept;
        public static final int session_expired_dialog_decline = R.string.session_expired_dialog_decline;
        public static final int session_expired_dialog_message = R.string.session_expired_dialog_message;
        public static final int session_expired_dialog_title = R.string.session_expired_dialog_title;
        /**
         * The string ids from here on follow no prefix grouping; only the R field name ties each
         * one to its text.
         */
        public static final int watch_notification_manager_channel_name_xml = R.string.watch_notification_manager_channel_name_xml;
    }

    /**
     * Holds bool resource ids. The true or false value comes from Resources.getBoolean, which
     * picks the value matching the device configuration, so the answer can vary between
     * configurations.
     */
    public static final class BoolResources {
        public static final int nightModeEnabledInBuild = R.bool.nightModeEnabledInBuild;
        public static final int night_mode = R.bool.night_mode;
    }

    /**
     * Holds one more colour id alongside Colors; resolve it with ContextCompat.getColor like the
     * others.
     */
    public static final class ColorResources {
        public static final int oddset = R.color.oddset;
    }

    /**
     * Holds dimension ids, not sizes. Resources.getDimensionPixelSize turns one into pixels for
     * the current screen density, so the number in a name is not the returned value.
     */
    public static final class DimenRes {
        public static final int spacing_12px = R.dimen.spacing_12px;
        public static final int spacing_24px = R.dimen.spacing_24px;
        public static final int spacing_48px = R.dimen.spacing_48px;
        public static final int spacing_6px = R.dimen.spacing_6px;
    }

    /**
     * The id is not the integer itself; Resources.getInteger returns the value stored in XML.
     */
    public static final class IntegerResources {
        public static final int ime_action_id_login = R.integer.ime_action_id_login;
    }

    /**
     * Holds the WatchView styleable attribute set, named in lower case to mirror R.styleable.
     */
    public static final class styleable {
        /**
         * This is the same array object as R.styleable.WatchView, not a copy, so writing an
         * element here changes the array every other user of R sees. Pass it to
         * obtainStyledAttributes to read the WatchView attributes from XML.
         */
        public static final int[] WatchView = R.styleable.WatchView;
        /**
         * The WatchView_ values are positions in the WatchView array and in the TypedArray
         * obtainStyledAttributes returns, not attribute ids. Read them with
         * TypedArray.getColor(index, fallback) and recycle the TypedArray afterwards.
         */
        public static final int WatchView_backgroundColor = R.styleable.WatchView_backgroundColor;
        public static final int WatchView_circleColorDark = R.styleable.WatchView_circleColorDark;
        public static final int WatchView_circleColorLight = R.styleable.WatchView_circleColorLight;
        public static final int WatchView_circleColorNormal = R.styleable.WatchView_circleColorNormal;
        /**
         * Like the other WatchView_ entries, this one is valid only with a TypedArray obtained
         * from the WatchView array above; using it with any other array reads an unrelated slot.
         */
        public static final int WatchView_handColor = R.styleable.WatchView_handColor;
    }
}
