package com.selratra.android_mybeautyspa;

public final class R {

    public static final class array {
        public static final int strs_share = 2131165184;
    }

    public static final class attr {
        public static final int transparent = 2130771968;
    }

    public static final class color {
        public static final int close_bg_normal = 2131230720;
        public static final int close_bg_pressed = 2131230721;
    }

    public static final class drawable {
        public static final int ic_action_search = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int more_games_close = 2130837506;
        public static final int more_games_logo = 2130837507;
        public static final int more_games_top_bg = 2130837508;
        public static final int moregame_close_selector = 2130837509;
    }

    public static final class id {
        public static final int MoreGame_LinearLayout_top_bar = 2131296256;
        public static final int moregame_top_bg = 2131296257;
        public static final int moregame_top_logo = 2131296258;
        public static final int moregame_webview = 2131296259;
    }

    public static final class layout {
        public static final int activity_moregame = 2130903040;
    }

    public static final class raw {
        public static final int bitmapfont = 2130968576;
    }

    public static final class string {
        public static final int app_name = 2131034130;
        public static final int back_cancel = 2131034169;
        public static final int back_msg = 2131034168;
        public static final int back_ok = 2131034170;
        public static final int back_title = 2131034167;
        public static final int billing_not_supported_message = 2131034129;
        public static final int billing_not_supported_title = 2131034128;
        public static final int dress_back_cancel = 2131034156;
        public static final int dress_back_msg = 2131034155;
        public static final int dress_back_ok = 2131034157;
        public static final int dress_back_title = 2131034154;
        public static final int fb_cancelled = 2131034162;
        public static final int fb_ok = 2131034164;
        public static final int fb_permission_not_granted = 2131034163;
        public static final int fb_post_photo_error = 2131034161;
        public static final int fb_post_photo_sucess = 2131034160;
        public static final int fb_post_status_error = 2131034159;
        public static final int fb_post_status_sucess = 2131034158;
        public static final int hello_world = 2131034131;
        public static final int menu_settings = 2131034132;
        public static final int purchase_failed = 2131034149;
        public static final int purchase_success = 2131034148;
        public static final int restore_success = 2131034147;
        public static final int shared_content = 2131034166;
        public static final int shared_subject = 2131034165;
        public static final int str_Reset = 2131034141;
        public static final int str_SavedFailed = 2131034151;
        public static final int str_SavedSucc = 2131034150;
        public static final int str_billing_not_supported = 2131034125;
        public static final int str_buy = 2131034116;
        public static final int str_checkSupport = 2131034119;
        public static final int str_error = 2131034124;
        public static final int str_exit = 2131034143;
        public static final int str_finished = 2131034118;
        public static final int str_later = 2131034113;
        public static final int str_networkclose = 2131034126;
        public static final int str_no = 2131034136;
        public static final int str_notransactions = 2131034146;
        public static final int str_ok = 2131034135;
        public static final int str_purchasUnavailable = 2131034123;
        public static final int str_purchaseCancel = 2131034122;
        public static final int str_purchaseConfirm = 2131034152;
        public static final int str_purchaseConfirmTitle = 2131034153;
        public static final int str_purchaseFailed = 2131034121;
        public static final int str_purchased = 2131034117;
        public static final int str_rate = 2131034114;
        public static final int str_rate_content = 2131034112;
        public static final int str_rate_title = 2131034115;
        public static final int str_restart = 2131034139;
        public static final int str_restoreError = 2131034120;
        public static final int str_return = 2131034144;
        public static final int str_title_Reset = 2131034140;
        public static final int str_title_exit = 2131034142;
        public static final int str_title_restart = 2131034138;
        public static final int str_title_share = 2131034137;
        public static final int str_wait = 2131034145;
        public static final int str_waiting = 2131034127;
        public static final int str_yes = 2131034134;
        public static final int title_activity_main = 2131034133;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099649;
        public static final int AppTheme = 2131099648;
    }

    public static final class styleable {
        public static final int com_wiyun_engine_opengl_WYGLSurfaceView_transparent = 0;
        public static final int[] com_wiyun_engine_opengl_WYGLSurfaceView = {2130771968};
    }
}
