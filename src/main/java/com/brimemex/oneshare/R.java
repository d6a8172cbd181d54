package com.brimemex.oneshare;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int color_primary = 0x7f030007;
        public static final int color_primary_dark = 0x7f030008;
    }

    public static final class drawable {
        private drawable() {}

        public static final int retry_btn_default = 0x7f050027;
        public static final int retry_btn_press = 0x7f050028;
        public static final int retry_btn_selector = 0x7f050029;
        public static final int weibosdk_common_shadow_top = 0x7f05002a;
        public static final int weibosdk_empty_failed = 0x7f05002b;
    }

    public static final class id {
        private id() {}

        public static final int bottom_layout = 0x7f06002c;
        public static final int fast = 0x7f060036;
        public static final int slow = 0x7f06007b;
        public static final int standard = 0x7f06007d;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0a0002;
    }

    public static final class xml {
        private xml() {}

        public static final int filepaths = 0x7f0d0001;
        public static final int one_share_file_paths = 0x7f0d0003;
    }
}
