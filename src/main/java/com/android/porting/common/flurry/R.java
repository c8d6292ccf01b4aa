package com.android.porting.common.flurry;

public final class R {

    public static final class string {
        public static final int str_later = 2131034113;
        public static final int str_rate = 2131034114;
        public static final int str_rate_content = 2131034112;
        public static final int str_rate_title = 2131034115;
    }
}
