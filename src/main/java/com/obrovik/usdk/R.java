package com.obrovik.usdk;

public final class R {
    private R() {
    }

    public  static final class raw {
        public static int scan_buzzer = 2131755013;
        public static int scan_new = 2131755014;

        private raw() {
        }
    }

    public static final  class string {
        public static int error_code_0 = 2131820663;
        public static int error_code_1 = 2131820664;
        public static int error_code_10 = 2131820665;
        public static int error_code_11 = 2131820666;
        public static int error_code_12 = 2131820667;
        public static int error_code_13 = 2131820668;
        public static int error_code_14 = 2131820669;
        public static int error_code_16 = 2131820670;
        public static int error_code_17 = 2131820671;
        public static int error_code_18 = 2131820672;
        public static int error_code_19 = 2131820673;
        public static int error_code_20 = 2131820674;
        public static int error_code_248 = 2131820675;
        public static int error_code_249 = 2131820676;
        public static int error_code_250 = 2131820677;
        public static int error_code_251 = 2131820678;
        public static int error_code_252 = 2131820679;
        public static int error_code_253 = 2131820680;
        public static int error_code_254 = 2131820681;
        public static int error_code_255 = 2131820682;
        public static int error_code_48 = 2131820683;
        public static int error_code_5 = 2131820684;
        public static int error_code_9 = 2131820685;
        public static int error_code_unknown = 2131820686;

        private string() {
        }
    }
}
