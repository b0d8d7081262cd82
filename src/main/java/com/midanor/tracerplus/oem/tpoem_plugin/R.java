package com.midanor.tracerplus.oem.tpoem_plugin;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher = 2131230835;
    }

    public static final class string {
        private string() {}

        public static int allow_perpetual = 2131820573;
        public static int allow_trial = 2131820574;
        public static int allowsilentfail = 2131820575;
        public static int app_name = 2131820578;
        public static int company_name = 2131820625;
        public static int creator_id = 2131820633;
        public static int db_name = 2131820634;
        public static int disable_mail = 2131820652;
        public static int disable_print = 2131820653;
        public static int display_copyrights = 2131820654;
        public static int display_help = 2131820655;
        public static int display_operating_mode = 2131820656;
        public static int display_powered_by = 2131820657;
        public static int display_revision = 2131820658;
        public static int display_tryit_buttons = 2131820659;
        public static int display_version_info = 2131820660;
        public static int export_root_element_name = 2131820691;
        public static int is_site_oem = 2131820710;
        public static int oem_app_name = 2131820843;
        public static int oem_no_reg_required = 2131820844;
        public static int project_revision = 2131820898;
        public static int site_oem_guid = 2131820915;
        public static int subdir_data_forimport = 2131820921;
        public static int subdir_systeminfo_system = 2131820922;
        public static int subdir_tracerplus_noversion = 2131820923;
        public static int subscription_url = 2131820924;
        public static int support_email = 2131820925;
        public static int tpc_sync_port = 2131820926;
        public static int website_url = 2131820931;
    }

    public static final class style {
        private style() {}

        public static int AppBaseTheme = 2131886088;
        public static int AppTheme = 2131886089;
    }
}
