/*
 * The R class of the zxing-android-embedded library (libs: com.wellevia.journeyapps /
 * com.wellevia.zxing), which an Android build generates for each library and which the AAR's
 * classes.jar leaves out. Its resources are in src/main/res (zxing_embedded.xml,
 * raw/zxing_beep.wav, layout/lib_zxing_barcode_scanner.xml), at the ids that the project's R
 * classes give; names those classes do not list keep ids of their own, and the layouts, string and
 * ids among them that no job uses are not written (DecoratedBarcodeView is given its scanner
 * layout through zxing_scanner_layout; zxing_status_view is optional; the message ids are only
 * Message.what codes).
 */
package com.wellevia.zxing.client.android;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int zxing_framing_rect_height = 0x7f020035;
        public static final int zxing_framing_rect_width = 0x7f020036;
        public static final int zxing_possible_result_points = 0x7f020037;
        public static final int zxing_preview_scaling_strategy = 0x7f020038;
        public static final int zxing_result_view = 0x7f020039;
        public static final int zxing_scanner_layout = 0x7f02003a;
        public static final int zxing_use_texture_view = 0x7f02003b;
        public static final int zxing_viewfinder_laser = 0x7f02003c;
        public static final int zxing_viewfinder_mask = 0x7f02003d;
    }

    public static final class color {
        public static final int zxing_possible_result_points = 0x7f03002e;
        public static final int zxing_result_view = 0x7f03002f;
        public static final int zxing_viewfinder_laser = 0x7f030032;
        public static final int zxing_viewfinder_mask = 0x7f030033;
    }

    public static final class id {
        public static final int zxing_barcode_scanner = 0x7f0600ff;
        public static final int zxing_barcode_surface = 0x7f060100;
        public static final int zxing_camera_error = 0x7f060101;
        public static final int zxing_decode = 0x7f060102;
        public static final int zxing_decode_failed = 0x7f060103;
        public static final int zxing_decode_succeeded = 0x7f060104;
        public static final int zxing_possible_result_points = 0x7f060105;
        public static final int zxing_prewiew_size_ready = 0x7f060106;
        public static final int zxing_viewfinder_view = 0x7f060107;
        public static final int zxing_status_view = 0x7f0603f0;
        public static final int zxing_camera_closed = 0x7f0603f1;
        public static final int zxing_preview_failed = 0x7f0603f2;
    }

    public static final class layout {
        public static final int zxing_barcode_scanner = 0x7f0701f0;
        public static final int zxing_capture = 0x7f0701f1;
    }

    public static final class raw {
        public static final int zxing_beep = 0x7f09002b;
    }

    public static final class string {
        public static final int zxing_button_ok = 0x7f0a033f;
        public static final int zxing_msg_camera_framework_bug = 0x7f0a0340;
        public static final int zxing_app_name = 0x7f0a03f0;
    }

    public static final class styleable {
        public static final int[] zxing_camera_preview = {0x7f020035, 0x7f020036, 0x7f020038, 0x7f02003b};
        public static final int zxing_camera_preview_zxing_framing_rect_height = 0;
        public static final int zxing_camera_preview_zxing_framing_rect_width = 1;
        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;
        public static final int zxing_camera_preview_zxing_use_texture_view = 3;
        public static final int[] zxing_finder = {0x7f020037, 0x7f020039, 0x7f02003c, 0x7f02003d};
        public static final int zxing_finder_zxing_possible_result_points = 0;
        public static final int zxing_finder_zxing_result_view = 1;
        public static final int zxing_finder_zxing_viewfinder_laser = 2;
        public static final int zxing_finder_zxing_viewfinder_mask = 3;
        public static final int[] zxing_view = {0x7f02003a};
        public static final int zxing_view_zxing_scanner_layout = 0;
    }
}
