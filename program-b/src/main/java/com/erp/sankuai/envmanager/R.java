package com.erp.sankuai.envmanager;

public final class R {

    public static final class color {
        public static final int e_gray_33 = 2131624020;
        public static final int e_gray_66 = 2131624021;
        public static final int e_gray_99 = 2131624022;
        public static final int e_gray_f9 = 2131624023;
        public static final int e_yellow_ff5 = 2131624024;
    }

    public static final class drawable {
        public static final int icon_check_false = 2130838164;
        public static final int icon_check_true = 2130838165;
        public static final int selector_checkbox = 2130838308;
    }

    public static final class id {
        public static final int beta = 2131691049;
        public static final int cancel = 2131689960;
        public static final int develop = 2131691048;
        public static final int env = 2131691047;
        public static final int prod = 2131691051;
        public static final int save = 2131691052;
        public static final int st = 2131691050;
        public static final int test = 2131690454;
    }

    public static final class layout {
        public static final int env_activity = 2130968955;
    }

    public static final class string {
        public static final int app_name = 2131361831;
    }

    public static final class style {
        public static final int checkbox_left = 2131427925;
    }
}
