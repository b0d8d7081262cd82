package com.uk.tsl.rfid.devicelist;

public final class R {
    private R() {}

    public static final class color {
        public static int dl_description = 2131099741;
        public static int dl_reader = 2131099742;
        public static int dl_row_normal = 2131099743;
        public static int dl_row_selected = 2131099744;
        public static int dl_transport_off = 2131099745;
        public static int dl_transport_on = 2131099746;

        private color() {}
    }

    public static final class drawable {
        public static int bt_off = 2131230810;
        public static int bt_on = 2131230811;
        public static int list_1128_a1 = 2131230845;
        public static int list_1128_s1 = 2131230846;
        public static int list_1153 = 2131230847;
        public static int list_1166 = 2131230848;
        public static int list_2128_a1 = 2131230849;
        public static int list_2128_s1 = 2131230850;
        public static int list_2128l = 2131230851;
        public static int list_2128p = 2131230852;
        public static int list_2166 = 2131230853;
        public static int list_2173 = 2131230854;
        public static int list_3066 = 2131230855;
        public static int list_3128 = 2131230856;
        public static int list_3166 = 2131230857;
        public static int list_ih21_a1 = 2131230858;
        public static int list_ih21l = 2131230859;
        public static int list_unknown_device = 2131230860;
        public static int list_unknown_device2 = 2131230861;
        public static int list_unknown_device3 = 2131230862;
        public static int title_header_gradient = 2131230909;

        private drawable() {}
    }

    public static final class id {
        public static int action_add_new = 2131296309;
        public static int bleTextView = 2131296357;
        public static int bluetooth_permissions_prompt = 2131296359;
        public static int btTextView = 2131296372;
        public static int descriptionTextView = 2131296432;
        public static int imageView = 2131296517;
        public static int item_click_support = 2131296526;
        public static int nameTextView = 2131296612;
        public static int reader_recycler_view = 2131296662;
        public static int relativeLayout = 2131296664;
        public static int usbTextView = 2131296826;

        private id() {}
    }

    public static final class layout {
        public static int reader_list = 2131492986;
        public static int reader_list_row = 2131492987;

        private layout() {}
    }

    public static final class menu {
        public static int menu_device_list = 2131558403;

        private menu() {}
    }

    public static final class string {
        public static int action_add_new = 2131820571;
        public static int bt_permission = 2131820591;
        public static int button_add_new = 2131820594;
        public static int description_1119 = 2131820636;
        public static int description_1126 = 2131820637;
        public static int description_1128 = 2131820638;
        public static int description_1153 = 2131820639;
        public static int description_1166 = 2131820640;
        public static int description_2128 = 2131820641;
        public static int description_2128l = 2131820642;
        public static int description_2128p = 2131820643;
        public static int description_2166 = 2131820644;
        public static int description_2173 = 2131820645;
        public static int description_3066 = 2131820646;
        public static int description_3128 = 2131820647;
        public static int description_3166 = 2131820648;
        public static int description_ih21 = 2131820649;
        public static int description_ih21l = 2131820650;
        public static int description_unknown_device = 2131820651;
        public static int none_found = 2131820842;
        public static int scanning = 2131820911;
        public static int select_reader = 2131820913;
        public static int transport_ble = 2131820927;
        public static int transport_bt = 2131820928;
        public static int transport_usb = 2131820929;

        private string() {}
    }

    public static final class style {
        public static int AppBaseTheme = 2131886088;
        public static int AppTheme = 2131886089;

        private style() {}
    }
}
