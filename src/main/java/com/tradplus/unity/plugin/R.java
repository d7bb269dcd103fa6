package com.tradplus.unity.plugin;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int tp_ad = 2131165372;

        private drawable() {
        }
    }

    public static final class id {
        public static final int native_outer_view = 2131230992;
        public static final int tp_ad_choices_container = 2131231164;
        public static final int tp_layout_ad = 2131231172;
        public static final int tp_ll_ad_choices = 2131231177;
        public static final int tp_ll_nativebanner = 2131231178;
        public static final int tp_mopub_native_main_image = 2131231180;
        public static final int tp_native_ad_choice = 2131231181;
        public static final int tp_native_cta_btn = 2131231182;
        public static final int tp_native_icon_image = 2131231183;
        public static final int tp_native_main_image = 2131231184;
        public static final int tp_native_star = 2131231185;
        public static final int tp_native_text = 2131231186;
        public static final int tp_native_title = 2131231187;
        public static final int tp_splash_container = 2131231193;
        public static final int tp_star_container = 2131231195;
        public static final int tp_star_score = 2131231196;

        private id() {
        }
    }

    public static final class layout {
        public static final int tp_native_ad_list_item = 2131427456;
        public static final int tp_native_banner_ad_unit = 2131427457;
        public static final int tp_splash_activity = 2131427463;

        private layout() {
        }
    }

    public static final class raw {
        public static final int keep = 2131623936;

        private raw() {
        }
    }
}
