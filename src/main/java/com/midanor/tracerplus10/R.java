package com.midanor.tracerplus10;

public final class R {
    private R() {
    }

    public static final class array {
        public static int country_codes = 2130903040;

        private array() {
        }
    }

    public static final class attr {
        public static int DarkActionBar = 2130968576;
        public static int colorAccent = 2130968790;
        public static int colorPrimary = 2130968814;
        public static int colorPrimaryDark = 2130968816;
        public static int windowActionBar = 2130969667;
        public static int windowNoTitle = 2130969676;

        private attr() {
        }
    }

    public static final class color {
        public static int contents_text = 2131099698;
        public static int encode_view = 2131099747;
        public static int possible_result_points = 2131100224;
        public static int result_minor_text = 2131100234;
        public static int result_points = 2131100235;
        public static int result_text = 2131100236;
        public static int result_view = 2131100237;
        public static int status_text = 2131100255;
        public static int transparent = 2131100267;
        public static int viewfinder_laser = 2131100268;
        public static int viewfinder_mask = 2131100269;

        private color() {
        }
    }

    public static final class dimen {
        public static int half_padding = 2131165337;
        public static int standard_padding = 2131165755;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_action_next_item = 2131230827;
        public static int ic_action_previous_item = 2131230828;
        public static int ic_action_remove = 2131230829;
        public static int ic_launcher = 2131230835;
        public static int launcher_icon = 2131230844;
        public static int screen = 2131230904;
        public static int share_via_barcode = 2131230906;
        public static int shopper_icon = 2131230907;

        private drawable() {
        }
    }

    public static final class id {
        public static int back_button = 2131296348;
        public static int barcode_image_view = 2131296350;
        public static int bookmark_title = 2131296360;
        public static int bookmark_url = 2131296361;
        public static int contents_supplement_text_view = 2131296411;
        public static int contents_text_view = 2131296412;
        public static int decode = 2131296425;
        public static int decode_failed = 2131296426;
        public static int decode_succeeded = 2131296427;
        public static int done_button = 2131296447;
        public static int format_text_view = 2131296489;
        public static int help_contents = 2131296502;
        public static int history_detail = 2131296504;
        public static int history_title = 2131296505;
        public static int image_view = 2131296518;
        public static int launch_product_query = 2131296533;
        public static int menu_history_clear_text = 2131296570;
        public static int menu_history_send = 2131296571;
        public static int meta_text_view = 2131296577;
        public static int meta_text_view_label = 2131296578;
        public static int page_number_view = 2131296638;
        public static int preview_view = 2131296654;
        public static int query_button = 2131296657;
        public static int query_text_view = 2131296658;
        public static int quit = 2131296659;
        public static int restart_preview = 2131296665;
        public static int result_button_view = 2131296666;
        public static int result_list_view = 2131296667;
        public static int return_scan_result = 2131296669;
        public static int share_app_button = 2131296700;
        public static int share_bookmark_button = 2131296701;
        public static int share_clipboard_button = 2131296702;
        public static int share_contact_button = 2131296703;
        public static int share_text_view = 2131296704;
        public static int shopper_button = 2131296707;
        public static int snippet_view = 2131296720;
        public static int status_view = 2131296754;
        public static int time_text_view = 2131296795;
        public static int type_text_view = 2131296821;
        public static int viewfinder_view = 2131296836;

        private id() {
        }
    }

    public static final class layout {
        public static int bookmark_picker_list_item = 2131492896;
        public static int capture = 2131492900;
        public static int encode = 2131492920;
        public static int help = 2131492921;
        public static int history_list_item = 2131492922;
        public static int search_book_contents = 2131492988;
        public static int search_book_contents_header = 2131492989;
        public static int search_book_contents_list_item = 2131492990;
        public static int share = 2131492994;

        private layout() {
        }
    }

    public static final class menu {
        public static int history = 2131558402;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_tracerplus = 2131623939;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int beep = 2131755009;

        private raw() {
        }
    }

    public static final class string {
        public static int activity_name = 2131820572;
        public static int
        app_name = 2131820578;
        public static int app_picker_name = 2131820579;
        public static int bookmark_picker_name = 2131820582;
        public static int button_add_calendar = 2131820592;
        public static int button_add_contact = 2131820593;
        public static int button_back = 2131820595;
        public static int button_book_search = 2131820596;
        public static int button_cancel = 2131820597;
        public static int button_custom_product_search = 2131820598;
        public static int button_dial = 2131820599;
        public static int button_done = 2131820600;
        public static int button_email = 2131820601;
        public static int button_get_directions = 2131820602;
        public static int button_google_shopper = 2131820603;
        public static int button_mms = 2131820604;
        public static int button_ok = 2131820605;
        public static int button_open_browser = 2131820606;
        public static int button_product_search = 2131820607;
        public static int button_search_book_contents = 2131820608;
        public static int button_share_app = 2131820609;
        public static int button_share_bookmark = 2131820610;
        public static int button_share_by_email = 2131820611;
        public static int button_share_by_sms = 2131820612;
        public static int button_share_clipboard = 2131820613;
        public static int button_share_contact = 2131820614;
        public static int button_show_map = 2131820615;
        public static int button_sms = 2131820616;
        public static int button_web_search = 2131820617;
        public static int button_wifi = 2131820618;
        public static int contents_contact = 2131820627;
        public static int contents_email = 2131820628;
        public static int contents_location = 2131820629;
        public static int contents_phone = 2131820630;
        public static int contents_sms = 2131820631;
        public static int history_clear_one_history_text = 2131820697;
        public static int history_clear_text = 2131820698;
        public static int history_email_title = 2131820699;
        public static int history_empty = 2131820700;
        public static int history_empty_detail = 2131820701;
        public static int history_send = 2131820702;
        public static int launcher_name = 2131820712;
        public static int menu_encode_mecard = 2131820767;
        public static int menu_encode_vcard = 2131820768;
        public static int menu_help = 2131820769;
        public static int menu_history = 2131820770;
        public static int menu_settings = 2131820774;
        public static int menu_share = 2131820775;
        public static int msg_bulk_mode_scanned = 2131820776;
        public static int msg_camera_framework_bug = 2131820777;
        public static int msg_default_format = 2131820778;
        public static int msg_default_meta = 2131820779;
        public static int msg_default_mms_subject = 2131820780;
        public static int msg_default_status = 2131820781;
        public static int msg_default_time = 2131820782;
        public static int msg_default_type = 2131820783;
        public static int msg_encode_contents_failed = 2131820784;
        public static int msg_google_books = 2131820786;
        public static int msg_google_product = 2131820787;
        public static int msg_google_shopper_missing = 2131820788;
        public static int msg_install_google_shopper = 2131820789;
        public static int msg_intent_failed = 2131820790;
        public static int msg_redirect = 2131820792;
        public static int msg_sbc_book_not_searchable = 2131820793;
        public static int msg_sbc_failed = 2131820794;
        public static int msg_sbc_no_page_returned = 2131820795;
        public static int msg_sbc_page = 2131820796;
        public static int msg_sbc_results = 2131820797;
        public static int msg_sbc_searching_book = 2131820798;
        public static int msg_sbc_snippet_unavailable = 2131820799;
        public static int msg_sbc_unknown_page = 2131820800;
        public static int msg_share_explanation = 2131820801;
        public static int msg_share_subject_line = 2131820802;
        public static int msg_share_text = 2131820803;
        public static int msg_sure = 2131820804;
        public static int msg_unmount_usb = 2131820805;
        public static int preferences_actions_title = 2131820854;
        public static int preferences_auto_focus_title = 2131820855;
        public static int preferences_bulk_mode_summary = 2131820857;
        public static int preferences_bulk_mode_title = 2131820858;
        public static int preferences_copy_to_clipboard_title = 2131820859;
        public static int preferences_custom_product_search_summary = 2131820860;
        public static int preferences_custom_product_search_title = 2131820861;
        public static int preferences_decode_1D_title = 2131820864;
        public static int preferences_decode_Data_Matrix_title = 2131820866;
        public static int preferences_decode_QR_title = 2131820868;
        public static int preferences_device_bug_workarounds_title = 2131820869;
        public static int preferences_disable_continuous_focus_summary = 2131820871;
        public static int preferences_disable_continuous_focus_title = 2131820872;
        public static int preferences_disable_exposure_title = 2131820873;
        public static int preferences_front_light_summary = 2131820878;
        public static int preferences_front_light_title = 2131820879;
        public static int preferences_general_title = 2131820880;
        public static int preferences_name = 2131820885;
        public static int preferences_play_beep_title = 2131820887;
        public static int preferences_remember_duplicates_summary = 2131820888;
        public static int preferences_remember_duplicates_title = 2131820889;
        public static int preferences_result_title = 2131820890;
        public static int preferences_scanning_title = 2131820891;
        public static int preferences_search_country = 2131820892;
        public static int preferences_supplemental_summary = 2131820893;
        public static int preferences_supplemental_title = 2131820894;
        public static int preferences_try_bsplus = 2131820895;
        public static int preferences_try_bsplus_summary = 2131820896;
        public static int preferences_vibrate_title = 2131820897;
        public static int result_address_book = 2131820899;
        public static int result_calendar = 2131820900;
        public static int result_email_address = 2131820901;
        public static int result_geo = 2131820902;
        public static int result_isbn = 2131820903;
        public static int result_product = 2131820904;
        public static int result_sms = 2131820905;
        public static int result_tel = 2131820906;
        public static int result_uri = 2131820908;
        public static int result_wifi = 2131820909;
        public static int sbc_name = 2131820910;
        public static int share_name = 2131820914;
        public static int wifi_changing_network = 2131820932;
        public static int wifi_ssid_label = 2131820933;
        public static int wifi_type_label = 2131820934;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2131886088;
        public static int AppTheme = 2131886089;

        private style() {
        }
    }

    public static final class styleable {
        public static int Theme_DarkActionBar = 0;
        public static int Theme_colorAccent = 1;
        public static int Theme_colorPrimary = 2;
        public static int Theme_colorPrimaryDark = 3;
        public static int Theme_windowActionBar = 4;
        public static int Theme_windowNoTitle = 5;
        public static int[] Theme = {2130968576,
                2130968790, 2130968814, 2130968816,
                2130969667, 2130969676};

        private styleable() {
        }
    }

    public static final class xml {
        public static int camera_provider_paths = 2132017152;
        public static int config = 2132017153;
        public static int provider_paths = 2132017156;

        private xml() {
        }
    }
}
