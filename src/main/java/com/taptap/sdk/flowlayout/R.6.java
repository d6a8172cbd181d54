package com.taptap.sdk.flowlayout;

// Generated resource identifiers; the nested drawable class maps drawable
// names to their resource IDs.
public final class R {


    public static final class drawable {
        public static final int bg_avatar_circle = 0x7f050082;

        public static final int bg_loading = 0x7f050083;

        public static final int bg_tap_toast = 0x7f050084;

        public static final int cancel = 0x7f050085;

        public static final int cancel_pressed = 0x7f050086;

        public static final int console_input_bg = 0x7f050000;

        public static final int fas_iv_close = 0x7f050087;

        public static final int fas_iv_face_frame = 0x7f050088;

        public static final int fas_iv_frame = 0x7f050089;

        public static final int fas_iv_loading = 0x7f05008a;

        public static final int fas_iv_mask = 0x7f05008b;

        public static final int fas_iv_scan = 0x7f05008c;

        public static final int fas_iv_view_bg = 0x7f05008d;

        public static final int fas_loading_anim = 0x7f05008e;

        public static final int ic_webview_close = 0x7f05008f;

        public static final int evdavan_account_avatar = 0x7f050090;

        public static final int evdavan_account_avatar_gm = 0x7f050091;

        public static final int evdavan_account_delete = 0x7f050092;

        public static final int evdavan_account_manage_bg = 0x7f050093;

        public static final int evdavan_account_manager_icon = 0x7f050094;

        public static final int evdavan_agree_privacy_checked = 0x7f050095;

        public static final int evdavan_agree_privacy_normal = 0x7f050096;

        public static final int evdavan_alert_bg = 0x7f050097;

        public static final int evdavan_alert_btn_divider = 0x7f050098;

        public static final int evdavan_alert_group_bg = 0x7f050099;

        public static final int evdavan_alert_negative_bg = 0x7f05009a;

        public static final int evdavan_alert_positive_bg = 0x7f05009b;

        public static final int evdavan_arrow_right = 0x7f05009c;

        public static final int evdavan_arrow_right_gray = 0x7f05009d;

        public static final int evdavan_bg_order = 0x7f05009e;

        public static final int evdavan_btn_center_verify_retry_disable = 0x7f05009f;

        public static final int evdavan_btn_center_verify_retry_normal = 0x7f0500a0;

        public static final int evdavan_btn_change_account_bg = 0x7f0500a1;

        public static final int evdavan_btn_login_bg = 0x7f0500a2;

        public static final int evdavan_btn_login_bg_disable = 0x7f0500a3;

        public static final int evdavan_btn_login_bg_grey = 0x7f0500a4;

        public static final int evdavan_btn_login_bg_normal = 0x7f0500a5;

        public static final int evdavan_btn_password_set_retry_bg = 0x7f0500a6;

        public static final int evdavan_btn_password_set_retry_bg_disable = 0x7f0500a7;

        public static final int evdavan_btn_password_set_retry_bg_normal = 0x7f0500a8;

        public static final int evdavan_btn_person_center_bg = 0x7f0500a9;

        public static final int evdavan_btn_person_center_bg_disable = 0x7f0500aa;

        public static final int evdavan_btn_person_center_bg_normal = 0x7f0500ab;

        public static final int evdavan_btn_secure_auth_cancel_bg = 0x7f0500ac;

        public static final int evdavan_btn_secure_auth_confirm_bg = 0x7f0500ad;

        public static final int evdavan_btn_user_terms_agree_bg = 0x7f0500ae;

        public static final int evdavan_btn_user_terms_disagree_bg = 0x7f0500af;

        public static final int evdavan_btn_verify_retry_bg = 0x7f0500b0;

        public static final int evdavan_btn_verify_retry_center_bg = 0x7f0500b1;

        public static final int evdavan_btn_verify_retry_disable = 0x7f0500b2;

        public static final int evdavan_btn_verify_retry_normal = 0x7f0500b3;

        public static final int evdavan_checkbox_agree_privacy_bg = 0x7f0500b4;

        public static final int evdavan_checkbox_pay_type_checked = 0x7f0500b5;

        public static final int evdavan_checkbox_pay_type_normal = 0x7f0500b6;

        public static final int evdavan_checkbox_pay_type_selector = 0x7f0500b7;

        public static final int evdavan_copy_uid = 0x7f0500b8;

        public static final int evdavan_device_manager_icon = 0x7f0500b9;

        public static final int evdavan_dialog_loading_bg = 0x7f0500ba;

        public static final int evdavan_dialog_loading_icon = 0x7f0500bb;

        public static final int evdavan_dialog_loading_stop = 0x7f0500bc;

        public static final int evdavan_ic_input_clear = 0x7f0500bd;

        public static final int evdavan_ic_order_alipay = 0x7f0500be;

        public static final int evdavan_ic_order_huabei = 0x7f0500bf;

        public static final int evdavan_ic_order_evdavan_currency = 0x7f0500c0;

        public static final int evdavan_ic_order_wechat = 0x7f0500c1;

        public static final int evdavan_ic_title_back = 0x7f0500c2;

        public static final int evdavan_ic_title_close = 0x7f0500c3;

        public static final int evdavan_ic_title_forward = 0x7f0500c4;

        public static final int evdavan_ic_title_open_browser = 0x7f0500c5;

        public static final int evdavan_ic_title_refresh = 0x7f0500c6;

        public static final int evdavan_layout_bg_auth_corners = 0x7f0500c7;

        public static final int evdavan_layout_bg_big_corners = 0x7f0500c8;

        public static final int evdavan_layout_bg_small_corners = 0x7f0500c9;

        public static final int evdavan_layout_bg_start_corners = 0x7f0500ca;

        public static final int evdavan_log_upload_custom = 0x7f0500cb;

        public static final int evdavan_log_upload_general = 0x7f0500cc;

        public static final int evdavan_login_edittext_bg = 0x7f0500cd;

        public static final int evdavan_logo_260_48 = 0x7f0500ce;

        public static final int evdavan_logo_black_260_48 = 0x7f0500cf;

        public static final int evdavan_logo_user_terms = 0x7f0500d0;

        public static final int evdavan_manage_login_device_android = 0x7f0500d1;

        public static final int evdavan_manage_login_device_harmony = 0x7f0500d2;

        public static final int evdavan_manage_login_device_ios = 0x7f0500d3;

        public static final int evdavan_manage_login_device_pc = 0x7f0500d4;

        public static final int evdavan_manager_login_other_device = 0x7f0500d5;

        public static final int evdavan_net_error = 0x7f0500d6;

        public static final int evdavan_password_hide = 0x7f0500d7;

        public static final int evdavan_password_open = 0x7f0500d8;

        public static final int evdavan_pay_type_item_bg = 0x7f0500d9;

        public static final int evdavan_person_center_menu_item_bg = 0x7f0500da;

        public static final int evdavan_port_btn_center_verify_retry_disable = 0x7f0500db;

        public static final int evdavan_port_btn_center_verify_retry_normal = 0x7f0500dc;

        public static final int evdavan_port_btn_change_account_bg = 0x7f0500dd;

        public static final int evdavan_port_btn_change_account_bg_disable = 0x7f0500de;

        public static final int evdavan_port_btn_change_account_bg_normal = 0x7f0500df;

        public static final int evdavan_port_btn_person_center_bg = 0x7f0500e0;

        public static final int evdavan_port_btn_person_center_bg_disable = 0x7f0500e1;

        public static final int evdavan_port_btn_person_center_bg_normal = 0x7f0500e2;

        public static final int evdavan_port_btn_secure_auth_cancel_bg = 0x7f0500e3;

        public static final int evdavan_port_btn_secure_auth_confirm_bg = 0x7f0500e4;

        public static final int evdavan_port_btn_user_terms_agree_bg = 0x7f0500e5;

        public static final int evdavan_port_btn_user_terms_disagree_bg = 0x7f0500e6;

        public static final int evdavan_port_btn_verify_retry_center_bg = 0x7f0500e7;

        public static final int evdavan_port_layout_bg_big_corners = 0x7f0500e8;

        public static final int evdavan_port_layout_bg_small_corners = 0x7f0500e9;

        public static final int evdavan_port_layout_bg_start_corners = 0x7f0500ea;

        public static final int evdavan_progress_horizontal = 0x7f0500eb;

        public static final int evdavan_real_name_icon = 0x7f0500ec;

        public static final int evdavan_secure_auth_switch = 0x7f0500ed;

        public static final int evdavan_select_drop_down_arrow = 0x7f0500ee;

        public static final int evdavan_user_help_icon = 0x7f0500ef;

        public static final int evdavan_vanguard_safe_tips = 0x7f0500f0;

        public static final int evdavan_verify_code_bg = 0x7f0500f1;

        public static final int evdavan_verify_problem_solid_color_selector = 0x7f0500f2;

        public static final int evdavan_voice_auth_tips_bg = 0x7f0500f3;

        public static final int lib_attention_matters = 0x7f0500f4;

        public static final int lib_background_auth_voice_btn = 0x7f0500f5;

        public static final int lib_background_qr_code_refresh = 0x7f0500f6;

        public static final int lib_clear_check_identification = 0x7f0500f7;

        public static final int lib_fatigue_cdkey__icon_timeout = 0x7f050001;

        public static final int lib_fatigue_cdkey_icon_close = 0x7f050002;

        public static final int lib_fatigue_cdkey_input_bg = 0x7f050003;

        public static final int lib_fatigue_cdkey_loading = 0x7f050004;

        public static final int lib_fatigue_cdkey_loading_src = 0x7f050005;

        public static final int lib_fatigue_certify_edit_clear_delete = 0x7f050006;

        public static final int lib_fatigue_certify_edit_info_background = 0x7f050007;

        public static final int lib_fatigue_loading_icon = 0x7f050008;

        public static final int lib_fill_content = 0x7f0500f8;

        public static final int lib_floatview_community_normal = 0x7f0500f9;

        public static final int lib_floatview_community_press = 0x7f0500fa;

        public static final int lib_floatview_community_selector = 0x7f0500fb;

        public static final int lib_floatview_logo_normal = 0x7f0500fc;

        public static final int lib_floatview_logo_press = 0x7f0500fd;

        public static final int lib_floatview_logo_selector = 0x7f0500fe;

        public static final int lib_floatview_personage_normal = 0x7f0500ff;

        public static final int lib_floatview_personage_press = 0x7f050100;

        public static final int lib_floatview_personage_selector = 0x7f050101;

        public static final int lib_floatview_small_logo_selector = 0x7f050102;

        public static final int lib_floatview_small_normal = 0x7f050103;

        public static final int lib_floatview_small_press = 0x7f050104;

        public static final int lib_floatview_spread_bg = 0x7f050105;

        public static final int lib_floatview_spread_left = 0x7f050106;

        public static final int lib_floatview_spread_right = 0x7f050107;

        public static final int lib_floatview_windows_bg = 0x7f050108;

        public static final int lib_icon_qr_code_fail = 0x7f050109;

        public static final int lib_evdavan_email_normal = 0x7f05010a;

        public static final int lib_evdavan_normal = 0x7f05010b;

        public static final int lib_login_close_normal = 0x7f05010c;

        public static final int lib_login_close_press = 0x7f05010d;

        public static final int lib_login_close_selector = 0x7f05010e;

        public static final int lib_login_scan_code = 0x7f05010f;

        public static final int lib_logo_300_58 = 0x7f050110;

        public static final int lib_nick_icon_temp = 0x7f050111;

        public static final int lib_pwrd_normal = 0x7f050112;

        public static final int lib_qq_normal = 0x7f050113;

        public static final int lib_red_point = 0x7f050114;

        public static final int lib_scan_code_left_bottom = 0x7f050115;

        public static final int lib_scan_code_left_top = 0x7f050116;

        public static final int lib_scan_code_right_bottom = 0x7f050117;

        public static final int lib_scan_code_right_top = 0x7f050118;

        public static final int lib_scan_line = 0x7f050119;

        public static final int lib_scan_tick = 0x7f05011a;

        public static final int lib_seperate_line_port = 0x7f05011b;

        public static final int lib_seperate_line_port_dot = 0x7f05011c;

        public static final int lib_sina_normal = 0x7f05011d;

        public static final int lib_taptap_normal = 0x7f05011e;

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

        public static final int lib_view_floatview_animation_bg = 0x7f05011f;

        public static final int lib_view_floatview_small_animation_bg = 0x7f050120;

        public static final int lib_voice_auth_tips_background = 0x7f050121;

        public static final int lib_voice_auth_tips_ic = 0x7f050122;

        public static final int lib_weixin_normal = 0x7f050123;

        public static final int lib_windows_divider = 0x7f050124;

        public static final int lib_windows_left_arrow = 0x7f050125;

        public static final int lib_windows_right_arrow = 0x7f050126;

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

        public static final int notification_action_background = 0x7f050127;

        public static final int notification_bg = 0x7f050128;

        public static final int notification_bg_low = 0x7f050129;

        public static final int notification_bg_low_normal = 0x7f05012a;

        public static final int notification_bg_low_pressed = 0x7f05012b;

        public static final int notification_bg_normal = 0x7f05012c;

        public static final int notification_bg_normal_pressed = 0x7f05012d;

        public static final int notification_icon_background = 0x7f05012e;

        public static final int notification_template_icon_bg = 0x7f05012f;

        public static final int notification_template_icon_low_bg = 0x7f050130;

        public static final int notification_tile_bg = 0x7f050131;

        public static final int notify_panel_notification_icon_bg = 0x7f050132;

        public static final int pay_background_white = 0x7f050133;

        public static final int pay_bg_button_simulator_selector = 0x7f050134;

        public static final int pay_bg_item_pay_type_selected = 0x7f050135;

        public static final int pay_bg_item_pay_type_selector = 0x7f050136;

        public static final int pay_bg_evdavan_coins_button = 0x7f050137;

        public static final int pay_clear_delete = 0x7f050138;

        public static final int pay_icon_evdavan_coins = 0x7f050139;

        public static final int pay_order_alipay = 0x7f05013a;

        public static final int pay_order_iap = 0x7f05013b;

        public static final int pay_order_evdavan_coins = 0x7f05013c;

        public static final int pay_order_wechat = 0x7f05013d;

        public static final int pay_qrcode_overtime = 0x7f05013e;

        public static final int pay_refresh = 0x7f05013f;

        public static final int pay_return_normal = 0x7f050140;

        public static final int pay_return_pressed = 0x7f050141;

        public static final int pay_scan_tick = 0x7f050142;

        public static final int pay_title_background = 0x7f050143;

        public static final int pay_top_return_selector = 0x7f050144;

        public static final int retry_btn_default = 0x7f050027;

        public static final int retry_btn_press = 0x7f050028;

        public static final int retry_btn_selector = 0x7f050029;

        public static final int tap_toast_avatar = 0x7f050145;

        public static final int tap_update_tips = 0x7f050146;

        public static final int tapupdate_bg_dialog_update = 0x7f050147;

        public static final int tapupdate_bg_download_progress = 0x7f050148;

        public static final int tapupdate_bg_loading = 0x7f050149;

        public static final int tapupdate_download_progress_bar = 0x7f05014a;

        public static final int tapupdate_icon_close = 0x7f05014b;

        public static final int tapupdate_icon_close_pressed = 0x7f05014c;

        public static final int tapupdate_icon_download_speed = 0x7f05014d;

        public static final int tapupdate_icon_download_speed_triangle = 0x7f05014e;

        public static final int tapupdate_icon_error = 0x7f05014f;

        public static final int tapupdate_icon_loading = 0x7f050150;

        public static final int tapupdate_icon_retry = 0x7f050151;

        public static final int tapupdate_link_divider = 0x7f050152;

        public static final int tapupdate_selector_close_button = 0x7f050153;

        public static final int tapupdate_selector_func_button_negative = 0x7f050154;

        public static final int tapupdate_selector_func_button_positive = 0x7f050155;

        public static final int toast_bg = 0x7f050156;

        public static final int umcsdk_check_image = 0x7f050157;

        public static final int umcsdk_load_dot_white = 0x7f050158;

        public static final int umcsdk_login_btn_bg = 0x7f050159;

        public static final int umcsdk_mobile_logo = 0x7f05015a;

        public static final int umcsdk_return_bg = 0x7f05015b;

        public static final int umcsdk_shanyan_authbackground = 0x7f05015c;

        public static final int umcsdk_shanyan_btn_normal = 0x7f05015d;

        public static final int umcsdk_shanyan_btn_press = 0x7f05015e;

        public static final int umcsdk_shanyan_loading_bg = 0x7f05015f;

        public static final int umcsdk_shanyan_progress_anim = 0x7f050160;

        public static final int umcsdk_shanyan_progress_bar_states = 0x7f050161;

        public static final int umcsdk_uncheck_image = 0x7f050162;

        public static final int wbcf_checkbox_style_b = 0x7f050163;

        public static final int wbcf_custom_auth_btn_checked = 0x7f050164;

        public static final int wbcf_custom_auth_btn_unchecked = 0x7f050165;

        public static final int wbcf_custom_long_tip_bg = 0x7f050166;

        public static final int wbcf_customer_long_tip_bg = 0x7f050167;

        public static final int wbcf_customer_long_tip_bg_white = 0x7f050168;

        public static final int wbcf_network_retry_tip_bg = 0x7f050169;

        public static final int wbcf_permission_tip_bg = 0x7f05016a;

        public static final int wbcf_protocol_btn_checked = 0x7f05016b;

        public static final int wbcf_protocol_btn_unchecked = 0x7f05016c;

        public static final int wbcf_protocol_text_bg = 0x7f05016d;

        public static final int wbcf_protocol_text_bg_white = 0x7f05016e;

        public static final int wbcf_round = 0x7f05016f;

        public static final int wbcf_round_corner_dialog_bg = 0x7f050170;

        public static final int wbcf_round_corner_protocol_pop_bg = 0x7f050171;

        public static final int wbcf_round_corner_tip_bg = 0x7f050172;

        public static final int web_container_background = 0x7f050173;

        public static final int weibosdk_common_shadow_top = 0x7f05002a;

        public static final int weibosdk_empty_failed = 0x7f05002b;

        public static final int wp_act_chat_voice_tips_drawable = 0x7f05002c;

        public static final int wp_act_drawable_round_5 = 0x7f05002d;

        public static final int wp_act_emotion_emoj = 0x7f05002e;

        public static final int wp_act_emotion_keyboard = 0x7f05002f;

        public static final int wp_act_nav_back = 0x7f050030;

        public static final int wp_act_nav_close = 0x7f050031;

        public static final int wp_act_nav_front = 0x7f050032;

        public static final int wp_act_nav_open = 0x7f050033;

        public static final int wp_act_nav_refresh = 0x7f050034;

        public static final int wp_act_net_error = 0x7f050035;

        public static final int wp_act_net_error_retry = 0x7f050036;

        public static final int wp_act_panel_container_bg = 0x7f050037;

        public static final int wp_act_panel_content_view_bg = 0x7f050038;

        public static final int wp_act_panel_edit_text_bg = 0x7f050039;

        public static final int wp_act_panel_edit_text_copy_bg = 0x7f05003a;

        public static final int wp_act_panel_icon_add = 0x7f05003b;

        public static final int wp_act_panel_icon_delete = 0x7f05003c;

        public static final int wp_act_panel_icon_emotion_send = 0x7f05003d;

        public static final int wp_act_panel_icon_emotion_send_select = 0x7f05003e;

        public static final int wp_act_panel_icon_emotion_send_unselected = 0x7f05003f;

        public static final int wp_act_panel_icon_image = 0x7f050040;

        public static final int wp_act_panel_icon_img_camera = 0x7f050041;

        public static final int wp_act_panel_icon_voice_normal = 0x7f050042;

        public static final int wp_act_panel_icon_voice_pressed = 0x7f050043;

        public static final int wp_act_panel_ll_album_bg = 0x7f050044;

        public static final int wp_act_panel_web_right_icon = 0x7f050045;

        public static final int wp_act_play_back = 0x7f050046;

        public static final int wp_act_play_brightness = 0x7f050047;

        public static final int wp_act_play_close = 0x7f050048;

        public static final int wp_act_play_float_window = 0x7f050049;

        public static final int wp_act_play_lock = 0x7f05004a;

        public static final int wp_act_play_pause = 0x7f05004b;

        public static final int wp_act_play_save_video = 0x7f05004c;

        public static final int wp_act_play_start = 0x7f05004d;

        public static final int wp_act_play_unlock = 0x7f05004e;

        public static final int wp_act_play_volume = 0x7f05004f;

        public static final int wp_act_play_volume_high = 0x7f050050;

        public static final int wp_act_play_volume_low = 0x7f050051;

        public static final int wp_act_play_volume_mute = 0x7f050052;

        public static final int wp_act_pre_view_img_close = 0x7f050053;

        public static final int wp_act_pre_view_img_left = 0x7f050054;

        public static final int wp_act_pre_view_img_right = 0x7f050055;

        public static final int wp_act_selector_edit_focus = 0x7f050056;

        public static final int wp_act_selector_emotion_btn = 0x7f050057;

        public static final int wp_act_selector_send_btn = 0x7f050058;

        public static final int wp_act_shape_edit_cursor = 0x7f050059;

        public static final int wp_act_shape_edit_selected = 0x7f05005a;

        public static final int wp_act_shape_edit_unselected = 0x7f05005b;

        public static final int wp_act_shape_input_layout = 0x7f05005c;

        public static final int wp_act_webview_save_photo = 0x7f05005d;

        public static final int wp_bg_palyer_status = 0x7f05005e;

        public static final int wp_bg_player_mask = 0x7f05005f;

        public static final int wp_bg_player_progress = 0x7f050060;

        public static final int wp_bg_player_seekbar = 0x7f050061;

        public static final int wp_bg_player_seekbar_thumb = 0x7f050062;

        public static final int wp_color_send_btn = 0x7f050063;

        public static final int wp_friend_album_arrow = 0x7f050064;

        public static final int wp_friend_album_close = 0x7f050065;

        public static final int wp_friend_album_header_bg = 0x7f050066;

        public static final int wp_friend_album_next = 0x7f050067;

        public static final int wp_friend_album_next_checked = 0x7f050068;

        public static final int wp_friend_video_flag = 0x7f050069;

        public static final int wp_friend_video_flag_bg = 0x7f05006a;

        public static final int wp_friend_video_start_play = 0x7f05006b;

        public static final int wp_image_check_bg = 0x7f05006c;

        public static final int wp_image_frame = 0x7f05006d;

        public static final int wp_image_un_check_bg = 0x7f05006e;

        public static final int wellevia_album_ic_arrow = 0x7f05006f;

        public static final int wellevia_album_ic_back = 0x7f050070;

        public static final int wellevia_album_ic_camera_switch = 0x7f050071;

        public static final int wellevia_album_ic_crop = 0x7f050072;

        public static final int wellevia_album_ic_ensure = 0x7f050073;

        public static final int wellevia_album_ic_take_back = 0x7f050074;

        public static final int wellevia_album_ic_take_camera = 0x7f050075;

        public static final int wellevia_album_shape_finish = 0x7f050076;

        public static final int wellevia_album_shape_image_selected_bg = 0x7f050077;

        public static final int wellevia_album_shape_preview_checked = 0x7f050078;

        public static final int wellevia_album_shape_seek_thumb = 0x7f050079;

        public static final int wellevia_album_shape_video_selected_bg = 0x7f05007a;

        public static final int wellevia_album_tv_next_bg = 0x7f05007b;

        public static final int wellevia_album_ugckit_ic_progress_left = 0x7f05007c;

        public static final int wellevia_album_ugckit_ic_progress_line = 0x7f05007d;

        public static final int wellevia_album_ugckit_ic_progress_right = 0x7f05007e;

        public static final int wellevia_album_ugckit_icon_rotate_video_view = 0x7f05007f;

        public static final int wellevia_album_ugckit_jointer_btn_cancel = 0x7f050080;

        public static final int wellevia_album_video_select = 0x7f050081;
    }
}
