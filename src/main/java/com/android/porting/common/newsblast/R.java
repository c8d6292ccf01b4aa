package com.android.porting.common.newsblast;

public final class R {

    public static final class drawable {
        public static final int ic_action_search = 2130837504;
        public static final int ic_launcher = 2130837505;
    }

    public static final class string {
        public static final int app_name = 2131034130;
        public static final int hello_world = 2131034131;
        public static final int menu_settings = 2131034132;
        public static final int title_activity_main = 2131034133;
    }

    public static final class style {
        public static final int AppTheme = 2131099648;
    }
}
