package com.midanor.tracerplus.pluginlib;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher = 2131230835;

        private drawable() {}
    }

    public static final class id {
        public static int dialog_view = 2131296439;

        private id() {}
    }

    public static final class layout {
        public static int statusdlg_layout = 2131492997;

        private layout() {}
    }

    public static final class raw {
        public static int auth_config_single_account = 2131755008;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131820578;

        private string() {}
    }

    public static final class style {
        public static int AppBaseTheme = 2131886088;
        public static int AppTheme = 2131886089;

        private style() {}
    }
}
