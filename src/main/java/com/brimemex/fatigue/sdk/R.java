package com.brimemex.fatigue.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int lib_fatigue_cdkey_in = 0x7f010000;
        public static final int lib_fatigue_cdkey_out = 0x7f010001;
        public static final int lib_tip_slide_up_in = 0x7f010002;
    }

    public static final class color {
        private color() {
        }

        public static final int lib_tip_text_blue = 0x7f030009;
        public static final int lib_tip_white = 0x7f03000a;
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
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int lib_fatigue_cdkey__icon_timeout = 0x7f050001;
        public static final int lib_fatigue_cdkey_icon_close = 0x7f050002;
        public static final int lib_fatigue_cdkey_input_bg = 0x7f050003;
        public static final int lib_fatigue_cdkey_loading = 0x7f050004;
        public static final int lib_fatigue_cdkey_loading_src = 0x7f050005;
        public static final int lib_fatigue_certify_edit_clear_delete = 0x7f050006;
        public static final int lib_fatigue_certify_edit_info_background = 0x7f050007;
        public static final int lib_fatigue_loading_icon = 0x7f050008;
        public static final int lib_tip_arrow_left = 0x7f050009;
        public static final int lib_tip_background_white = 0x7f05000a;
        public static final int lib_tip_button_blue_background = 0x7f05000b;
        public static final int lib_tip_button_blue_normal = 0x7f05000c;
        public static final int lib_tip_button_blue_pressed = 0x7f05000d;
        public static final int lib_tip_button_white_normal = 0x7f05000e;
        public static final int lib_tip_button_white_pressed = 0x7f05000f;
        public static final int lib_tip_button_white_selector = 0x7f050010;
        public static final int lib_tip_forward_normal = 0x7f050011;
        public static final int lib_tip_forward_pressed = 0x7f050012;
        public static final int lib_tip_goback_normal = 0x7f050013;
        public static final int lib_tip_goback_pressed = 0x7f050014;
        public static final int lib_tip_net_error = 0x7f050015;
        public static final int lib_tip_progress_horizontal = 0x7f050016;
        public static final int lib_tip_top_forward_selector = 0x7f050017;
        public static final int lib_tip_top_goback_selector = 0x7f050018;
        public static final int lib_tip_top_return_selector = 0x7f050019;
        public static final int lib_zxing_button_search_selector = 0x7f05001a;
        public static final int lib_zxing_input_box_bg = 0x7f05001b;
        public static final int lib_zxing_logo = 0x7f05001c;
        public static final int lib_zxing_pc = 0x7f05001d;
        public static final int lib_zxing_redbutton_normal = 0x7f05001e;
        public static final int lib_zxing_redbutton_press = 0x7f05001f;
        public static final int lib_zxing_scan_code_left_bottom = 0x7f050020;
        public static final int lib_zxing_scan_code_left_top = 0x7f050021;
        public static final int lib_zxing_scan_code_right_bottom = 0x7f050022;
        public static final int lib_zxing_scan_code_right_top = 0x7f050023;
        public static final int lib_zxing_scan_line = 0x7f050024;
        public static final int lib_zxing_scan_tick = 0x7f050025;
        public static final int lib_zxing_white_with_corner_background = 0x7f050026;
    }

    public static final class id {
        private id() {
        }

        public static final int Lib_tip_net_error_layout = 0x7f060003;
        public static final int Lib_tip_net_error_tip = 0x7f060004;
        public static final int Lib_tip_net_error_try_again = 0x7f060005;
        public static final int barcode_scanner = 0x7f06002b;
        public static final int lib_certify_input_card_num_edit = 0x7f060040;
        public static final int lib_certify_input_confirm_button = 0x7f060041;
        public static final int lib_certify_input_info_tips = 0x7f060042;
        public static final int lib_certify_input_name_edit = 0x7f060043;
        public static final int lib_certify_negativeButton = 0x7f060044;
        public static final int lib_certify_positiveButton = 0x7f060045;
        public static final int lib_certify_tv_msg = 0x7f060046;
        public static final int lib_common_btn = 0x7f060047;
        public static final int lib_common_content = 0x7f060048;
        public static final int lib_common_title = 0x7f060049;
        public static final int lib_control_layout = 0x7f06004a;
        public static final int lib_fatigue_cdkey_close = 0x7f06004b;
        public static final int lib_fatigue_cdkey_confirm_button = 0x7f06004c;
        public static final int lib_fatigue_cdkey_divider = 0x7f06004d;
        public static final int lib_fatigue_cdkey_info_text = 0x7f06004e;
        public static final int lib_fatigue_cdkey_input_edit = 0x7f06004f;
        public static final int lib_fatigue_cdkey_layout = 0x7f060050;
        public static final int lib_fatigue_cdkey_loading = 0x7f060051;
        public static final int lib_fatigue_cdkey_timeout_img = 0x7f060052;
        public static final int lib_fatigue_cdkey_title = 0x7f060053;
        public static final int lib_fatigue_message = 0x7f060054;
        public static final int lib_fatigue_progress_icon = 0x7f060055;
        public static final int lib_fatigue_stop_icon = 0x7f060056;
        public static final int lib_fatigue_stop_layout = 0x7f060057;
        public static final int lib_go_back = 0x7f060058;
        public static final int lib_go_back_layout = 0x7f060059;
        public static final int lib_go_forward = 0x7f06005a;
        public static final int lib_go_forward_layout = 0x7f06005b;
        public static final int lib_refresh = 0x7f06005c;
        public static final int lib_refresh_layout = 0x7f06005d;
        public static final int lib_stop = 0x7f06005e;
        public static final int lib_stop_layout = 0x7f06005f;
        public static final int lib_tip_divider_solid_line = 0x7f060060;
        public static final int lib_tip_serveTerms_agreeButton = 0x7f060061;
        public static final int lib_tip_serveTerms_disagreeButton = 0x7f060062;
        public static final int lib_tip_textview = 0x7f060063;
        public static final int lib_tip_title_text = 0x7f060064;
        public static final int lib_tip_webview = 0x7f060065;
        public static final int lib_tip_webview_control = 0x7f060066;
        public static final int lib_tip_webview_goback = 0x7f060067;
        public static final int lib_tip_webview_progressbar = 0x7f060068;
        public static final int lib_tip_webview_title = 0x7f060069;
        public static final int lib_top_delete = 0x7f06006a;
        public static final int lib_top_delete_layout = 0x7f06006b;
        public static final int lib_top_open_browser_delete = 0x7f06006c;
        public static final int lib_top_open_browser_layout = 0x7f06006d;
        public static final int lib_zxing_change_account = 0x7f06006e;
        public static final int lib_zxing_divider_solid_line = 0x7f06006f;
        public static final int lib_zxing_login_game_name = 0x7f060070;
        public static final int lib_zxing_login_layout = 0x7f060071;
        public static final int lib_zxing_login_type = 0x7f060072;
        public static final int lib_zxing_login_username = 0x7f060073;
        public static final int lib_zxing_phone_account_tips = 0x7f060074;
        public static final int lib_zxing_scan_goback = 0x7f060075;
        public static final int lib_zxing_scan_title = 0x7f060076;
        public static final int lib_zxing_title_layout = 0x7f060077;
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
    }

    public static final class layout {
        private layout() {
        }

        public static final int lib_fatigue_cdkey_input_dialog = 0x7f070003;
        public static final int lib_fatigue_certify_alert_dialog = 0x7f070004;
        public static final int lib_fatigue_certify_input_real_name_info = 0x7f070005;
        public static final int lib_fatigue_dialog_loading = 0x7f070006;
        public static final int lib_function_sdk_user_term = 0x7f070007;
        public static final int lib_tip_fragment_webview = 0x7f070008;
        public static final int lib_tip_fragment_webview_serve_terms = 0x7f070009;
        public static final int lib_tip_webview_control_layout = 0x7f07000b;
        public static final int lib_zxing_barcode_scanner = 0x7f07000c;
        public static final int lib_zxing_capture = 0x7f07000d;
        public static final int lib_zxing_common_dialog_one_btn = 0x7f07000e;
        public static final int lib_zxing_qr_code_confirm = 0x7f07000f;
        public static final int lib_zxing_qr_code_scan = 0x7f070010;
    }

    public static final class raw {
        private raw() {
        }

        public static final int zxing_beep = 0x7f09002b;
    }

    public static final class string {
        private string() {
        }

        public static final int Lib_tip_net_error_tip = 0x7f0a0000;
        public static final int Lib_tip_net_error_try_again = 0x7f0a0001;
        public static final int lib_tip_serve_terms_agree = 0x7f0a0015;
        public static final int lib_tip_serve_terms_disagree = 0x7f0a0016;
        public static final int lib_tip_serve_terms_tips = 0x7f0a0017;
        public static final int tip_network_util_1 = 0x7f0a002c;
    }

    public static final class style {
        private style() {
        }

        public static final int LibFatigueCdkeyDialog_EnterAnimationDialog = 0x7f0b0005;
        public static final int LibTipDialog_EnterAnimationDialog = 0x7f0b0006;
        public static final int LibTipDialog_NoAnimationDialog = 0x7f0b0007;
        public static final int LibTipProgressBar_Horizontal = 0x7f0b0008;
        public static final int LibZxingAccountTextStyle = 0x7f0b0009;
        public static final int LibZxingCommonDialog = 0x7f0b000a;
        public static final int LibZxingScanDialog = 0x7f0b000b;
    }
}
