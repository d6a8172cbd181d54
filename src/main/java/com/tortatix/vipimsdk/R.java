package com.tortatix.vipimsdk;

public final class R {
    public static final class color {
        public static final int zxing_custom_possible_result_points = 0x7f03002a;
        public static final int zxing_custom_result_view = 0x7f03002b;
        public static final int zxing_custom_viewfinder_laser = 0x7f03002c;
        public static final int zxing_custom_viewfinder_mask = 0x7f03002d;
        public static final int zxing_possible_result_points = 0x7f03002e;
        public static final int zxing_result_view = 0x7f03002f;
        public static final int zxing_status_text = 0x7f030030;
        public static final int zxing_transparent = 0x7f030031;
        public static final int zxing_viewfinder_laser = 0x7f030032;
        public static final int zxing_viewfinder_mask = 0x7f030033;
        
        private color() {
        }
    }
    
    public static final class drawable {
        public static final int retry_btn_default = 0x7f050027;
        public static final int retry_btn_press = 0x7f050028;
        public static final int retry_btn_selector = 0x7f050029;
        public static final int weibosdk_common_shadow_top = 0x7f05002a;
        public static final int weibosdk_empty_failed = 0x7f05002b;
        
        private drawable() {
        }
    }
    
    public static final class id {
        public static final int barcode_scanner = 0x7f06002b;
        public static final int bottom_layout = 0x7f06002c;
        public static final int lib_common_btn = 0x7f060047;
        public static final int lib_common_content = 0x7f060048;
        public static final int lib_common_title = 0x7f060049;
        public static final int lib_control_layout = 0x7f06004a;
        public static final int lib_go_back = 0x7f060058;
        public static final int lib_go_back_layout = 0x7f060059;
        public static final int lib_go_forward = 0x7f06005a;
        public static final int lib_go_forward_layout = 0x7f06005b;
        public static final int lib_refresh = 0x7f06005c;
        public static final int lib_refresh_layout = 0x7f06005d;
        public static final int lib_stop = 0x7f06005e;
        public static final int lib_stop_layout = 0x7f06005f;
        public static final int lib_top_delete = 0x7f06006a;
        public static final int lib_top_delete_layout = 0x7f06006b;
        public static final int lib_top_open_browser_delete = 0x7f06006c;
        public static final int lib_top_open_browser_layout = 0x7f06006d;
        public static final int zxing_back_button = 0x7f0600fe;
        public static final int zxing_barcode_scanner = 0x7f0600ff;
        public static final int zxing_barcode_surface = 0x7f060100;
        public static final int zxing_camera_error = 0x7f060101;
        public static final int zxing_decode = 0x7f060102;
        public static final int zxing_decode_failed = 0x7f060103;
        public static final int zxing_decode_succeeded = 0x7f060104;
        public static final int zxing_possible_result_points = 0x7f060105;
        public static final int zxing_prewiew_size_ready = 0x7f060106;
        public static final int zxing_viewfinder_view = 0x7f060107;
        
        private id() {
        }
    }
    
    public static final class layout {
        public static final int lib_zxing_barcode_scanner = 0x7f07000c;
        public static final int lib_zxing_capture = 0x7f07000d;
        
        private layout() {
        }
    }
    
    public static final class raw {
        public static final int zxing_beep = 0x7f09002b;
        
        private raw() {
        }
    }
    
    public static final class string {
        public static final int mx_cache_dir_permission_error = 0x7f0a0018;
        public static final int mx_db_dir_permission_error = 0x7f0a0019;
        public static final int mx_failed = 0x7f0a001a;
        public static final int mx_http_init_failed = 0x7f0a001b;
        public static final int mx_init_failed = 0x7f0a001c;
        public static final int mx_invalid_cache_dir = 0x7f0a001d;
        public static final int mx_invalid_db_dir = 0x7f0a001e;
        public static final int mx_invalid_log_dir = 0x7f0a001f;
        public static final int mx_log_dir_permission_Error = 0x7f0a0020;
        public static final int mx_log_init_failed = 0x7f0a0021;
        public static final int mx_login_failed = 0x7f0a0022;
        public static final int mx_null_callback = 0x7f0a0023;
        public static final int mx_null_device_id = 0x7f0a0024;
        public static final int mx_send_message_failed = 0x7f0a0025;
        public static final int perm_cancel = 0x7f0a0026;
        public static final int perm_confirm = 0x7f0a0027;
        public static final int perm_retry = 0x7f0a0028;
        public static final int perm_setting = 0x7f0a0029;
        public static final int perm_warn = 0x7f0a002a;
        
        private string() {
        }
    }
    
    private R() {
    }
}
