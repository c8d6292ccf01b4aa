package com.android.porting.common.billing_amazon;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837505;
    }

    public static final class string {
        public static final int billing_not_supported_message = 2131034129;
        public static final int billing_not_supported_title = 2131034128;
        public static final int str_billing_not_supported = 2131034125;
        public static final int str_buy = 2131034116;
        public static final int str_checkSupport = 2131034119;
        public static final int str_error = 2131034124;
        public static final int str_finished = 2131034118;
        public static final int str_later = 2131034113;
        public static final int str_networkclose = 2131034126;
        public static final int str_purchasUnavailable = 2131034123;
        public static final int str_purchaseCancel = 2131034122;
        public static final int str_purchaseFailed = 2131034121;
        public static final int str_purchased = 2131034117;
        public static final int str_rate = 2131034114;
        public static final int str_rate_content = 2131034112;
        public static final int str_rate_title = 2131034115;
        public static final int str_restoreError = 2131034120;
        public static final int str_waiting = 2131034127;
    }
}
