package com.taptap.sdk.login;

public final class R {

    public static final class string {
        public static final int lib_realname_click_modify = 0x7f0a02a0;
        public static final int lib_rebind_times_remain = 0x7f0a02a1;
        public static final int lib_rebind_times_remain_limit = 0x7f0a02a2;
        public static final int lib_receive_voice_auth_code = 0x7f0a02a3;
        public static final int lib_recent_play_game = 0x7f0a02a4;
        public static final int lib_refresh_and_rescan = 0x7f0a02a5;
        public static final int lib_register_time = 0x7f0a02a6;
        public static final int lib_release_to_over = 0x7f0a02a7;
        public static final int lib_relieve_link = 0x7f0a02a8;
        public static final int lib_reply = 0x7f0a02a9;
        public static final int lib_reply_subject = 0x7f0a02aa;
        public static final int lib_rescan = 0x7f0a02ab;
        public static final int lib_scan_code_title = 0x7f0a02ac;
        public static final int lib_scan_failed = 0x7f0a02ad;
        public static final int lib_scan_invalid_code = 0x7f0a02ae;
        public static final int lib_search = 0x7f0a02af;
        public static final int lib_search_key_hint = 0x7f0a02b0;
        public static final int lib_secure_input_auth_code = 0x7f0a02b1;
        public static final int lib_security_cert = 0x7f0a02b2;
        public static final int lib_security_send_auth_code = 0x7f0a02b3;
        public static final int lib_select_account = 0x7f0a02b4;
        public static final int lib_select_from_album = 0x7f0a02b5;
        public static final int lib_select_other_login_method = 0x7f0a02b6;
        public static final int lib_select_photo_from_album = 0x7f0a02b7;
        public static final int lib_select_photo_from_takepicture = 0x7f0a02b8;
        public static final int lib_send_again = 0x7f0a02b9;
        public static final int lib_send_auth_code_problem = 0x7f0a02ba;
        public static final int lib_send_auth_code_resend = 0x7f0a02bb;
        public static final int lib_send_auth_code_tips = 0x7f0a02bc;
        public static final int lib_send_auth_code_verify_failed = 0x7f0a02bd;
        public static final int lib_send_auth_code_verifying = 0x7f0a02be;
        public static final int lib_send_authcode = 0x7f0a02bf;
        public static final int lib_send_authcode_tips_new = 0x7f0a02c0;
        public static final int lib_send_confirm = 0x7f0a02c1;
        public static final int lib_send_content = 0x7f0a02c2;
        public static final int lib_send_content_hint = 0x7f0a02c3;
        public static final int lib_send_message = 0x7f0a02c4;
        public static final int lib_send_phone_tips = 0x7f0a02c5;
        public static final int lib_send_subject = 0x7f0a02c6;
        public static final int lib_send_to_users_hint = 0x7f0a02c7;
        public static final int lib_send_voice_auth_code_tips = 0x7f0a02c8;
        public static final int lib_sending = 0x7f0a02c9;
        public static final int lib_sending_auth_code = 0x7f0a02ca;
        public static final int lib_serve_items = 0x7f0a02cb;
        public static final int lib_serve_terms_agree = 0x7f0a02cc;
        public static final int lib_serve_terms_disagree = 0x7f0a02cd;
        public static final int lib_serve_terms_tips = 0x7f0a02ce;
        public static final int lib_set_password_next_time_tips = 0x7f0a02cf;
        public static final int lib_set_password_tips = 0x7f0a02d0;
        public static final int lib_share_to = 0x7f0a02d1;
        public static final int lib_share_to_weibo = 0x7f0a02d2;
        public static final int lib_share_to_weibo_content = 0x7f0a02d3;
        public static final int lib_show_iamge = 0x7f0a02d4;
        public static final int lib_sign_in_to_agree = 0x7f0a02d5;
        public static final int lib_sign_invalid = 0x7f0a02d6;
        public static final int lib_sina = 0x7f0a02d7;
        public static final int lib_sms_login = 0x7f0a02d8;
        public static final int lib_startFloatView_context_error = 0x7f0a02d9;
        public static final int lib_submit_activation_num = 0x7f0a02da;
        public static final int lib_switch_to_facial_authentication = 0x7f0a02db;
        public static final int lib_switch_to_mobile_authentication = 0x7f0a02dc;
        public static final int lib_tencent = 0x7f0a02dd;
        public static final int lib_theme_has_saved = 0x7f0a02de;
        public static final int lib_theme_is_praising = 0x7f0a02df;
        public static final int lib_theme_my_reply = 0x7f0a02e0;
        public static final int lib_theme_only_author = 0x7f0a02e1;
        public static final int lib_theme_refresh_card = 0x7f0a02e2;
        public static final int lib_theme_reverse_order_view = 0x7f0a02e3;
        public static final int lib_theme_save_card = 0x7f0a02e4;
        public static final int lib_theme_view_all = 0x7f0a02e5;
        public static final int lib_third_bind_tortatix_account = 0x7f0a02e6;
        public static final int lib_tip_serve_terms_agree = 0x7f0a0015;
        public static final int lib_tip_serve_terms_disagree = 0x7f0a0016;
        public static final int lib_tip_serve_terms_tips = 0x7f0a0017;
        public static final int lib_tips_bind_link_phone_success = 0x7f0a02e7;
        public static final int lib_tips_bound_phone = 0x7f0a02e8;
        public static final int lib_tips_captcha_ticket_invalid = 0x7f0a02e9;
        public static final int lib_tips_captcha_verify_finish = 0x7f0a02ea;
        public static final int lib_tips_change_avatar = 0x7f0a02eb;
        public static final int lib_tips_copy_clipboard = 0x7f0a02ec;
        public static final int lib_tips_fas_check_passed = 0x7f0a02ed;
        public static final int lib_tips_fas_error_btn_cancel = 0x7f0a02ee;
        public static final int lib_tips_fas_error_btn_retry = 0x7f0a02ef;
        public static final int lib_tips_fas_error_message = 0x7f0a02f0;
        public static final int lib_tips_fas_error_retry_message = 0x7f0a02f1;
        public static final int lib_tips_fas_rule_btn_negative = 0x7f0a02f2;
        public static final int lib_tips_fas_rule_btn_positive = 0x7f0a02f3;
        public static final int lib_tips_fas_rule_message = 0x7f0a02f4;
        public static final int lib_tips_link_tortatix_account = 0x7f0a02f5;
        public static final int lib_tips_link_tortatix_account_success = 0x7f0a02f6;
        public static final int lib_tips_need_add_contact_info = 0x7f0a02f7;
        public static final int lib_tips_nickname_duplicate = 0x7f0a02f8;
        public static final int lib_tips_nickname_not_empty = 0x7f0a02f9;
        public static final int lib_tips_security_cellphone = 0x7f0a02fa;
        public static final int lib_tips_security_facial = 0x7f0a02fb;
        public static final int lib_tips_storage_error = 0x7f0a02fc;
        public static final int lib_tips_third_login_sensitive_info_message = 0x7f0a02fd;
        public static final int lib_tips_third_login_sensitive_info_title = 0x7f0a02fe;
        public static final int lib_tips_title = 0x7f0a02ff;
        public static final int lib_tips_unbind_link_phone = 0x7f0a0300;
        public static final int lib_tips_unbind_wm_passport = 0x7f0a0301;
        public static final int lib_tips_vanguard_safe_content = 0x7f0a0302;
        public static final int lib_tips_vanguard_safe_title = 0x7f0a0303;
        public static final int lib_title_number = 0x7f0a0304;
        public static final int lib_toast_has_realnamed_tips = 0x7f0a0305;
        public static final int lib_toast_no_uid = 0x7f0a0306;
        public static final int lib_toast_not_login = 0x7f0a0307;
        public static final int lib_too_short_time_warning = 0x7f0a0308;
        public static final int lib_uid_and_colon = 0x7f0a0309;
        public static final int lib_un_enforce_realname_default_tips = 0x7f0a030a;
        public static final int lib_up_assignment_record = 0x7f0a030b;
        public static final int lib_update_password_success = 0x7f0a030c;
        public static final int lib_updating_nickname = 0x7f0a030d;
        public static final int lib_updating_nickname_succeed = 0x7f0a030e;
        public static final int lib_uploading_failed = 0x7f0a030f;
        public static final int lib_uploading_head_img = 0x7f0a0310;
        public static final int lib_uploading_succeed = 0x7f0a0311;
        public static final int lib_use_proper_client_scan = 0x7f0a0312;
        public static final int lib_user_cancel = 0x7f0a0313;
        public static final int lib_user_group = 0x7f0a0314;
        public static final int lib_user_help = 0x7f0a0315;
        public static final int lib_user_name = 0x7f0a0316;
        public static final int lib_userid_not_exist = 0x7f0a0317;
        public static final int lib_vanguard_safe_btn_confirm = 0x7f0a0318;
        public static final int lib_verify_failed = 0x7f0a0319;
        public static final int lib_verify_gm_failed = 0x7f0a031a;
        public static final int lib_verify_you_identity_info = 0x7f0a031b;
        public static final int lib_verifying = 0x7f0a031c;
        public static final int lib_verifying_account_and_password = 0x7f0a031d;
        public static final int lib_visitor = 0x7f0a031e;
        public static final int lib_tortatix_native_hint_account = 0x7f0a031f;
        public static final int lib_tortatix_native_login_title = 0x7f0a0320;
        public static final int lib_tortatix_pass = 0x7f0a0321;
        public static final int lib_tortatix_personal_information_policy = 0x7f0a0322;
        public static final int lib_tortatix_user_agreement = 0x7f0a0323;
        public static final int lib_wbcloud_dialog_tips_text = 0x7f0a0324;
        public static final int lib_wbcloud_dialog_tips_title = 0x7f0a0325;
        public static final int lib_weixin = 0x7f0a0326;
        public static final int lib_welcome_back = 0x7f0a0327;
        public static final int lib_zxing_error = 0x7f0a0328;
        public static final int lib_zxing_msg_default_status = 0x7f0a0329;
        public static final int listisTop_game_invite = 0x7f0a032a;
        public static final int listisTop_num_game_invite = 0x7f0a032b;
        public static final int listisTop_num_info = 0x7f0a032c;
        public static final int listisTop_title = 0x7f0a032d;
        public static final int login_account_logged_tip;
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
        public static final int pay_alert_dialog_msg = 0x7f0a032f;
        public static final int pay_alert_dialog_negative_text = 0x7f0a0330;
        public static final int pay_alert_dialog_negative_text_blank = 0x7f0a0331;
        public static final int pay_alert_dialog_positive_text = 0x7f0a0332;
        public static final int pay_alert_dialog_positive_text_blank = 0x7f0a0333;
        public static final int perm_cancel = 0x7f0a0026;
        public static final int perm_confirm = 0x7f0a0027;
        public static final int perm_retry = 0x7f0a0028;
        public static final int perm_setting = 0x7f0a0029;
        public static final int perm_warn = 0x7f0a002a;
        public static final int rule_password = 0x7f0a0334;
        public static final int status_bar_notification_info_overflow = 0x7f0a0335;
        public static final int system_default_channel = 0x7f0a002b;
        public static final int tap_event_switch_tips = 0x7f0a0336;
        public static final int tip_network_util_1 = 0x7f0a002c;
        public static final int ugckit_does_not_support_android_version_below_4_3 = 0x7f0a002d;
        public static final int ugckit_video_cutter_activity_load_video_success_already_picked = 0x7f0a002e;
        public static final int ugckit_video_cutter_activity_oncreate_an_unknown_error_occurred_the_path_cannot_be_empty = 0x7f0a002f;
        public static final int ugckit_video_cutter_activity_video_main_handler_edit_failed = 0x7f0a0030;
        public static final int ugckit_video_cutting = 0x7f0a0031;
        public static final int ugckit_video_editer_activity_cancel_video_generation = 0x7f0a0032;
        public static final int wbcf_light_get_pic_failed = 0x7f0a0337;
        public static final int wbcf_open_camera_permission = 0x7f0a0338;
        public static final int wbcf_request_fail = 0x7f0a0339;
        public static final int wp_act_domain_invalid = 0x7f0a0033;
        public static final int wp_act_error_app_not_implement = 0x7f0a0034;
        public static final int wp_act_error_cancel = 0x7f0a0035;
        public static final int wp_act_error_function_not_exist = 0x7f0a0036;
        public static final int wp_act_error_net = 0x7f0a0037;
        public static final int wp_act_error_no_permission = 0x7f0a0038;
        public static final int wp_act_error_param = 0x7f0a0039;
        public static final int wp_act_img_js_failed = 0x7f0a003a;
        public static final int wp_act_img_js_success = 0x7f0a003b;
        public static final int wp_act_img_select = 0x7f0a003c;
        public static final int wp_act_net_error = 0x7f0a003d;
        public static final int wp_act_net_error_close = 0x7f0a003e;
        public static final int wp_act_net_error_retry = 0x7f0a003f;
        public static final int wp_act_net_error_tip = 0x7f0a0040;
        public static final int wp_act_panel_input_content = 0x7f0a0041;
        public static final int wp_act_panel_send = 0x7f0a0042;
        public static final int wp_act_security_domain_tip = 0x7f0a0043;
        public static final int wp_act_service_toast_text = 0x7f0a0044;
        public static final int wp_act_tip_blue_connect = 0x7f0a0045;
        public static final int wp_act_tip_blue_connect_permission = 0x7f0a0046;
        public static final int wp_act_tip_mic_permission = 0x7f0a0047;
        public static final int wp_act_tip_microphone = 0x7f0a0048;
        public static final int wp_act_tip_open_camera = 0x7f0a0049;
        public static final int wp_act_tip_open_camera_and_storage_permission = 0x7f0a004a;
        public static final int wp_act_tip_open_camera_permission = 0x7f0a004b;
        public static final int wp_act_tip_open_files = 0x7f0a004c;
        public static final int wp_act_tip_open_type_camera = 0x7f0a004d;
        public static final int wp_act_tip_read_external_storage = 0x7f0a004e;
        public static final int wp_act_tip_read_write_storage = 0x7f0a004f;
        public static final int wp_act_tip_retry_permission = 0x7f0a0050;
        public static final int wp_act_tip_write_external_storage = 0x7f0a0051;
        public static final int wp_act_web_first_page = 0x7f0a0052;
        public static final int wp_act_web_last_page = 0x7f0a0053;
        public static final int wp_friend_img_album_finish = 0x7f0a0054;
        public static final int wp_friend_img_album_next = 0x7f0a0055;
        public static final int wp_friend_permission_album = 0x7f0a0056;
        public static final int wp_friend_permission_denied = 0x7f0a0057;
        public static final int wp_friend_permission_hint = 0x7f0a0058;
        public static final int wp_friend_permission_need = 0x7f0a0059;
        public static final int wp_friend_permission_retry = 0x7f0a005a;
        public static final int wp_log_start_success = 0x7f0a005b;
        public static final int wellevia_permission_language = 0x7f0a033a;
        public static final int wellevia_permission_perm_cancel = 0x7f0a033b;
        public static final int wellevia_permission_perm_confirm = 0x7f0a033c;
        public static final int wellevia_permission_perm_retry = 0x7f0a033d;
        public static final int wellevia_permission_perm_settings = 0x7f0a033e;
        public static final int zxing_button_ok = 0x7f0a033f;
        public static final int zxing_msg_camera_framework_bug = 0x7f0a0340;

        // Assigned at class init, so it is not inlined as a compile-time constant.
        static {
            login_account_logged_tip = 0x7f0a032e;
        }
    }

    public static final class raw {
        public static final int act_sdk_host = 0x7f090000;
        public static final int license = 0x7f090001;
        public static final int license_cpu_features = 0x7f090002;
        public static final int license_dav1d = 0x7f090003;
        public static final int license_expat = 0x7f090004;
        public static final int license_fontconfig = 0x7f090005;
        public static final int license_freetype = 0x7f090006;
        public static final int license_fribidi = 0x7f090007;
        public static final int license_giflib = 0x7f090008;
        public static final int license_gmp = 0x7f090009;
        public static final int license_gnutls = 0x7f09000a;
        public static final int license_harfbuzz = 0x7f09000b;
        public static final int license_jpeg = 0x7f09000c;
        public static final int license_kvazaar = 0x7f09000d;
        public static final int license_lame = 0x7f09000e;
        public static final int license_libass = 0x7f09000f;
        public static final int license_libiconv = 0x7f090010;
        public static final int license_libilbc = 0x7f090011;
        public static final int license_libogg = 0x7f090012;
        public static final int license_libpng = 0x7f090013;
        public static final int license_libsndfile = 0x7f090014;
        public static final int license_libtheora = 0x7f090015;
        public static final int license_libuuid = 0x7f090016;
        public static final int license_libvidstab = 0x7f090017;
        public static final int license_libvorbis = 0x7f090018;
        public static final int license_libvpx = 0x7f090019;
        public static final int license_libwebp = 0x7f09001a;
        public static final int license_libxml2 = 0x7f09001b;
        public static final int license_nettle = 0x7f09001c;
        public static final int license_opencore_amr = 0x7f09001d;
        public static final int license_opus = 0x7f09001e;
        public static final int license_shine = 0x7f09001f;
        public static final int license_snappy = 0x7f090020;
        public static final int license_soxr = 0x7f090021;
        public static final int license_speex = 0x7f090022;
        public static final int license_tiff = 0x7f090023;
        public static final int license_twolame = 0x7f090024;
        public static final int license_vo_amrwbenc = 0x7f090025;
        public static final int license_x264 = 0x7f090026;
        public static final int license_x265 = 0x7f090027;
        public static final int license_xvidcore = 0x7f090028;
        public static final int license_zimg = 0x7f090029;
        public static final int source = 0x7f09002a;
        public static final int zxing_beep = 0x7f09002b;
        public static final int fas_scan_video = 0x7f09002c;
        public static final int ormlite_config = 0x7f09002d;
        public static final int wbcf_blinking = 0x7f09002e;
        public static final int wbcf_keep_face_in = 0x7f09002f;
        public static final int wbcf_open_mouth = 0x7f090030;
        public static final int wbcf_shake_head = 0x7f090031;
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f080000;
        public static final int app_icon_round = 0x7f080001;
        public static final int wbcf_back = 0x7f080002;
        public static final int wbcf_change_camera_facing = 0x7f080003;
        public static final int wbcf_permission_icon = 0x7f080004;
        public static final int wbcf_protocal_b = 0x7f080005;
        public static final int wbcf_protocol_checked_b = 0x7f080006;
        public static final int wbcf_protocol_triangel = 0x7f080007;
        public static final int wbcf_protocol_uncheck_b = 0x7f080008;
    }

    public static final class id {
        public static final int close = 2131099949;

        public static final int container = 2131099952;

        public static final int progress = 2131100238;

        public static final int tv_tap_toast = 2131100324;

        public static final int web_container = 2131100386;

        public static final int webview = 2131100387;

        public static final int wp_img_selector_next = 2131099819;

        public static final int wp_item_img = 2131099820;

        public static final int wp_item_img_blur = 2131099821;

        public static final int wp_item_img_frame = 2131099822;

        public static final int wp_item_selector_num = 2131099823;

        public static final int wp_item_selector_num_origin = 2131099824;

        public static final int wp_iv_back = 2131099825;

        public static final int wp_iv_change_status = 2131099826;

        public static final int wp_iv_close = 2131099827;

        public static final int wp_iv_float_play = 2131099828;

        public static final int wp_iv_float_window = 2131099829;

        public static final int wp_iv_float_window_restore = 2131099830;

        public static final int wp_iv_left_btn = 2131099831;

        public static final int wp_iv_play = 2131099832;

        public static final int wp_iv_right_btn = 2131099833;

        public static final int wp_iv_save_photo = 2131099834;

        public static final int wp_iv_save_video = 2131099835;

        public static final int wp_ll_change_status = 2131099836;

        public static final int wp_ll_header = 2131099837;

        public static final int wp_lv_setting = 2131099838;

        public static final int wp_panel_panel_switch_layout = 2131099839;

        public static final int wp_pb_change_progress = 2131099840;

        public static final int wp_pb_float_progress = 2131099841;

        public static final int wp_player_container = 2131099842;

        public static final int wp_rl_float_play_info = 2131099843;

        public static final int wp_rl_play_info = 2131099844;

        public static final int wp_sb_progress = 2131099845;

        public static final int wp_status_bar = 2131099846;

        public static final int wp_tv_content = 2131099847;

        public static final int wp_tv_definition = 2131099848;

        public static final int wp_tv_duration = 2131099849;

        public static final int wp_tv_rate = 2131099850;

        public static final int wp_tv_rate_tips = 2131099851;

        public static final int wp_tv_title = 2131099852;

        public static final int wp_tv_video_status = 2131099853;

        public static final int wp_videoView = 2131099854;

        public static final int wp_video_close = 2131099855;

        public static final int wp_video_control = 2131099856;

        public static final int wp_video_duration = 2131099857;

        public static final int wp_video_flag = 2131099858;

        public static final int wp_video_preview_select = 2131099859;

        public static final int wp_video_preview_title = 2131099860;

        public static final int wp_video_select = 2131099861;

        public static final int wp_video_select_num = 2131099862;

        public static final int wp_video_start_play = 2131099863;

        public static final int wp_view_bottom_line = 2131099864;

        public static final int wp_view_bottom_mask = 2131099865;

        public static final int wp_view_photo = 2131099866;

        public static final int wp_view_top_mask = 2131099867;

        public static final int wp_vp_container = 2131099868;

        public static final int wellevia_album_btn_next = 2131099869;

        public static final int wellevia_album_btn_ok = 2131099870;

        public static final int wellevia_album_coverList = 2131099871;

        public static final int wellevia_album_cover_layout = 2131099872;

        public static final int wellevia_album_head = 2131099873;

        public static final int wellevia_album_img_cover = 2131099874;

        public static final int wellevia_album_iv_rotate = 2131099875;

        public static final int wellevia_album_joiner_iv_stop = 2131099876;

        public static final int wellevia_album_joiner_pb_loading = 2131099877;

        public static final int wellevia_album_joiner_tv_msg = 2131099878;

        public static final int wellevia_album_layout_player = 2131099879;

        public static final int wellevia_album_loading_layout = 2131099880;

        public static final int wellevia_album_mUGCKitVideoCut = 2131099881;

        public static final int wellevia_album_page_title = 2131099882;

        public static final int wellevia_album_page_title_layout = 2131099883;

        public static final int wellevia_album_page_title_left_group = 2131099884;

        public static final int wellevia_album_page_title_left_icon = 2131099885;

        public static final int wellevia_album_page_title_left_text = 2131099886;

        public static final int wellevia_album_page_title_right_group = 2131099887;

        public static final int wellevia_album_page_title_right_icon = 2131099888;

        public static final int wellevia_album_page_title_right_text = 2131099889;

        public static final int wellevia_album_range_slider = 2131099890;

        public static final int wellevia_album_recycler_view = 2131099891;

        public static final int wellevia_album_seekbar = 2131099892;

        public static final int wellevia_album_titleBar_layout = 2131099893;

        public static final int wellevia_album_tvBack = 2131099894;

        public static final int wellevia_album_tvSave = 2131099895;

        public static final int wellevia_album_tv_choose_duration = 2131099896;

        public static final int wellevia_album_tv_msg = 2131099897;

        public static final int wellevia_album_tv_title = 2131099898;

        public static final int wellevia_album_video_cut_layout = 2131099899;

        public static final int wellevia_album_video_edit_view = 2131099900;

        public static final int wellevia_album_video_play_layout = 2131099901;

        public static final int zxing_back_button = 2131099902;

        public static final int zxing_barcode_scanner = 2131099903;

        public static final int zxing_barcode_surface = 2131099904;

        public static final int zxing_camera_error = 2131099905;

        public static final int zxing_decode = 2131099906;

        public static final int zxing_decode_failed = 2131099907;

        public static final int zxing_decode_succeeded = 2131099908;

        public static final int zxing_possible_result_points = 2131099909;

        public static final int zxing_prewiew_size_ready = 2131099910;

        public static final int zxing_viewfinder_view = 2131099911;
    }

    public static final class font {
        public static final int taptap_ratings_bold = 2131623936;
    }

    public static final class drawable {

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
        public static final int retry_btn_default = 0x7f050027;
        public static final int retry_btn_press = 0x7f050028;
        public static final int retry_btn_selector = 0x7f050029;
        public static final int weibosdk_common_shadow_top = 0x7f05002a;
        public static final int weibosdk_empty_failed = 0x7f05002b;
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
        public static final int lib_view_floatview_animation_bg = 0x7f05011f;
        public static final int lib_view_floatview_small_animation_bg = 0x7f050120;
        public static final int lib_voice_auth_tips_background = 0x7f050121;
        public static final int lib_voice_auth_tips_ic = 0x7f050122;
        public static final int lib_weixin_normal = 0x7f050123;
        public static final int lib_windows_divider = 0x7f050124;
        public static final int lib_windows_left_arrow = 0x7f050125;
        public static final int lib_windows_right_arrow = 0x7f050126;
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

    public static final class color {

        public static final int _album_c_23333b = 0x7f030000;

        public static final int _album_c_806120 = 0x7f030001;

        public static final int _album_c_98a2a8 = 0x7f030002;

        public static final int _album_c_99e8cf94 = 0x7f030003;

        public static final int _album_c_bec8ce = 0x7f030004;

        public static final int _album_c_dce5eb = 0x7f030005;

        public static final int _album_c_e8cf94 = 0x7f030006;

        public static final int color5583bb = 0x7f030034;

        public static final int color_primary = 0x7f030007;

        public static final int color_primary_dark = 0x7f030008;

        public static final int evdavan_account_manager_bg_color = 0x7f030035;

        public static final int evdavan_account_manager_divider_color = 0x7f030036;

        public static final int evdavan_alert_divider_color = 0x7f030037;

        public static final int evdavan_alert_negative_bg_color = 0x7f030038;

        public static final int evdavan_alert_negative_text_color = 0x7f030039;

        public static final int evdavan_alert_position_bg_color = 0x7f03003a;

        public static final int evdavan_alert_positive_text_color = 0x7f03003b;

        public static final int evdavan_alert_text_color = 0x7f03003c;

        public static final int evdavan_auth_btn_cancel_text_color = 0x7f03003d;

        public static final int evdavan_auth_btn_confirm_text_color = 0x7f03003e;

        public static final int evdavan_auth_content_text_color = 0x7f03003f;

        public static final int evdavan_auth_send_phone_tips_text_color = 0x7f030040;

        public static final int evdavan_auth_switch_text_color = 0x7f030041;

        public static final int evdavan_btn_device_offline_text_color = 0x7f030042;

        public static final int evdavan_btn_password_set_retry_text_color = 0x7f030043;

        public static final int evdavan_btn_verify_retry_text_color = 0x7f030044;

        public static final int evdavan_change_account_btn_text_color = 0x7f030045;

        public static final int evdavan_change_account_btn_text_color_disable = 0x7f030046;

        public static final int evdavan_country_divider_color = 0x7f030047;

        public static final int evdavan_country_popup_text_color = 0x7f030048;

        public static final int evdavan_country_text_color = 0x7f030049;

        public static final int evdavan_device_manager_divider_color = 0x7f03004a;

        public static final int evdavan_device_offline_btn_text_color = 0x7f03004b;

        public static final int evdavan_device_offline_btn_text_color_disable = 0x7f03004c;

        public static final int evdavan_dialog_loading_text_color = 0x7f03004d;

        public static final int evdavan_full_page_bg_color = 0x7f03004e;

        public static final int evdavan_full_title_layout_divider_color = 0x7f03004f;

        public static final int evdavan_login_btn_text_color = 0x7f030050;

        public static final int evdavan_login_edit_text_background = 0x7f030051;

        public static final int evdavan_login_input_bg_color = 0x7f030052;

        public static final int evdavan_login_input_divider_color = 0x7f030053;

        public static final int evdavan_login_input_hint_color = 0x7f030054;

        public static final int evdavan_login_other_text_color = 0x7f030055;

        public static final int evdavan_login_privacy_link_text_color = 0x7f030056;

        public static final int evdavan_login_privacy_text_color = 0x7f030057;

        public static final int evdavan_login_sub_text_color = 0x7f030058;

        public static final int evdavan_login_text_color = 0x7f030059;

        public static final int evdavan_login_title_text_color = 0x7f03005a;

        public static final int evdavan_login_verify_text_color = 0x7f03005b;

        public static final int evdavan_pay_content_text_color = 0x7f03005c;

        public static final int evdavan_pc_login_account_text_color = 0x7f03005d;

        public static final int evdavan_pc_login_change_text_color = 0x7f03005e;

        public static final int evdavan_pc_login_name_highlight_text_color = 0x7f03005f;

        public static final int evdavan_pc_login_name_text_color = 0x7f030060;

        public static final int evdavan_pc_login_tips_text_color = 0x7f030061;

        public static final int evdavan_person_center_btn_text_color = 0x7f030062;

        public static final int evdavan_person_center_disable_text_color = 0x7f030063;

        public static final int evdavan_person_center_normal_text_color = 0x7f030064;

        public static final int evdavan_person_center_other_text_color = 0x7f030065;

        public static final int evdavan_person_center_tips_text_color = 0x7f030066;

        public static final int evdavan_progress_horizontal_bg_color = 0x7f030067;

        public static final int evdavan_progress_horizontal_progress_color = 0x7f030068;

        public static final int evdavan_real_name_input_hint_color = 0x7f030069;

        public static final int evdavan_real_name_normal_color = 0x7f03006a;

        public static final int evdavan_real_name_tips_text_color = 0x7f03006b;

        public static final int evdavan_sample_title_bg_color = 0x7f03006c;

        public static final int evdavan_sdk_version_text_color = 0x7f03006d;

        public static final int evdavan_title_layout_divider_color = 0x7f03006e;

        public static final int evdavan_user_terms_agree_text_color = 0x7f03006f;

        public static final int evdavan_user_terms_content_text_color = 0x7f030070;

        public static final int evdavan_user_terms_disagree_text_color = 0x7f030071;

        public static final int evdavan_user_terms_link_text_color = 0x7f030072;

        public static final int evdavan_vanguard_safe_content_color = 0x7f030073;

        public static final int evdavan_verification_problem_disable_text_color = 0x7f030074;

        public static final int evdavan_verification_problem_text_color = 0x7f030075;

        public static final int evdavan_verify_problem_text_color_selector = 0x7f030076;

        public static final int evdavan_verify_retry_text_color_disable = 0x7f030077;

        public static final int evdavan_verify_retry_text_color_normal = 0x7f030078;

        public static final int evdavan_voice_auth_tips_bg_color = 0x7f030079;

        public static final int evdavan_voice_auth_tips_text_color = 0x7f03007a;

        public static final int evdavan_welcome_text_color = 0x7f03007b;

        public static final int lib_666666 = 0x7f03007c;

        public static final int lib_auth_input_hint_color = 0x7f03007d;

        public static final int lib_auth_sub_title_background = 0x7f03007e;

        public static final int lib_auth_sub_title_text_color = 0x7f03007f;

        public static final int lib_auth_switch_text_color = 0x7f030080;

        public static final int lib_black = 0x7f030081;

        public static final int lib_black_hint = 0x7f030082;

        public static final int lib_black_normal = 0x7f030083;

        public static final int lib_brown_background = 0x7f030084;

        public static final int lib_d8d8d8 = 0x7f030085;

        public static final int lib_divider_color = 0x7f030086;

        public static final int lib_divider_color_theme = 0x7f030087;

        public static final int lib_edit_text_background = 0x7f030088;

        public static final int lib_facial_privacy_link_text_color = 0x7f030089;

        public static final int lib_floatview_textcolor_selector = 0x7f03008a;

        public static final int lib_gray = 0x7f03008b;

        public static final int lib_gray_line = 0x7f03008c;

        public static final int lib_gray_line_f1 = 0x7f03008d;

        public static final int lib_half_transparent = 0x7f03008e;

        public static final int lib_hint_color = 0x7f03008f;

        public static final int lib_home_tab_default = 0x7f030090;

        public static final int lib_home_tab_return = 0x7f030091;

        public static final int lib_light_gray = 0x7f030092;

        public static final int lib_menu_hiddenpop_bg = 0x7f030093;

        public static final int lib_message_author_offical = 0x7f030094;

        public static final int lib_message_content = 0x7f030095;

        public static final int lib_nickname_background = 0x7f030096;

        public static final int lib_orange = 0x7f030097;

        public static final int lib_qr_code_fail_background = 0x7f030098;

        public static final int lib_qr_code_highlight_color = 0x7f030099;

        public static final int lib_realname_fail_background = 0x7f03009a;

        public static final int lib_red = 0x7f03009b;

        public static final int lib_select_dialog_item_pressed = 0x7f03009c;

        public static final int lib_setting_item_pressed = 0x7f03009d;

        public static final int lib_text_black = 0x7f03009e;

        public static final int lib_text_blue = 0x7f03009f;

        public static final int lib_text_gray = 0x7f0300a0;

        public static final int lib_text_hint = 0x7f0300a1;

        public static final int lib_tip_text_blue = 0x7f030009;

        public static final int lib_tip_white = 0x7f03000a;

        public static final int lib_tips_black = 0x7f0300a2;

        public static final int lib_title_highlight = 0x7f0300a3;

        public static final int lib_title_not_highlight = 0x7f0300a4;

        public static final int lib_title_right_text_color = 0x7f0300a5;

        public static final int lib_top_button_background_read = 0x7f0300a6;

        public static final int lib_transparent = 0x7f0300a7;

        public static final int lib_transparent_black = 0x7f0300a8;

        public static final int lib_vanguard_safe_content_color = 0x7f0300a9;

        public static final int lib_vanguard_safe_title_color = 0x7f0300aa;

        public static final int lib_verify_red = 0x7f0300ab;

        public static final int lib_verify_transparent = 0x7f0300ac;

        public static final int lib_white = 0x7f0300ad;

        public static final int log_console_black = 0x7f03000b;

        public static final int log_console_gray = 0x7f03000c;

        public static final int log_console_gray_dark = 0x7f03000d;

        public static final int log_console_gray_deep = 0x7f03000e;

        public static final int log_console_gray_light = 0x7f03000f;

        public static final int log_console_green = 0x7f030010;

        public static final int log_console_level_all = 0x7f030011;

        public static final int log_console_level_debug = 0x7f030012;

        public static final int log_console_level_error = 0x7f030013;

        public static final int log_console_level_info = 0x7f030014;

        public static final int log_console_level_warn = 0x7f030015;

        public static final int log_console_tab_select = 0x7f030016;

        public static final int log_console_white = 0x7f030017;

        public static final int notification_action_color_filter = 0x7f0300ae;

        public static final int notification_icon_bg_color = 0x7f0300af;

        public static final int notification_material_background_media_default_color = 0x7f0300b0;

        public static final int pay_blue = 0x7f0300b1;

        public static final int pay_evdavan_coins_button_text_color = 0x7f0300b2;

        public static final int pay_qr_code_fail_background = 0x7f0300b3;

        public static final int pay_qr_code_highlight_color = 0x7f0300b4;

        public static final int pay_qr_code_overtime_background = 0x7f0300b5;

        public static final int pay_return_text_color = 0x7f0300b6;

        public static final int pay_simulator_button_bg_default = 0x7f0300b7;

        public static final int pay_simulator_button_bg_pressed = 0x7f0300b8;

        public static final int pay_simulator_button_text_color = 0x7f0300b9;

        public static final int pay_simulator_key_text_color = 0x7f0300ba;

        public static final int pay_simulator_overtime_text_color = 0x7f0300bb;

        public static final int pay_simulator_title_color = 0x7f0300bc;

        public static final int pay_simulator_value_text_color = 0x7f0300bd;

        public static final int pay_text_black = 0x7f0300be;

        public static final int pay_white = 0x7f0300bf;

        public static final int primary_text_default_material_dark = 0x7f0300c0;

        public static final int ripple_material_light = 0x7f0300c1;

        public static final int secondary_text_default_material_dark = 0x7f0300c2;

        public static final int secondary_text_default_material_light = 0x7f0300c3;

        public static final int tap_sdk_common_BDBDBD = 0x7f0300c4;

        public static final int tap_sdk_common_C89A7B = 0x7f0300c5;

        public static final int tap_sdk_common_FDDA58 = 0x7f0300c6;

        public static final int tap_sdk_common_gray_01 = 0x7f0300c7;

        public static final int tap_sdk_common_gray_02 = 0x7f0300c8;

        public static final int tap_sdk_common_gray_03 = 0x7f0300c9;

        public static final int tap_sdk_common_gray_04 = 0x7f0300ca;

        public static final int tap_sdk_common_gray_05 = 0x7f0300cb;

        public static final int tap_sdk_common_gray_06 = 0x7f0300cc;

        public static final int tap_sdk_common_gray_07 = 0x7f0300cd;

        public static final int tap_sdk_common_gray_08 = 0x7f0300ce;

        public static final int tap_sdk_common_landscape_friends_background = 0x7f0300cf;

        public static final int tap_sdk_common_notification_background_color = 0x7f0300d0;

        public static final int tap_sdk_common_primary_black = 0x7f0300d1;

        public static final int tap_sdk_common_primary_blue_gardient_strong = 0x7f0300d2;

        public static final int tap_sdk_common_primary_blue_gardient_weak = 0x7f0300d3;

        public static final int tap_sdk_common_primary_deepblue = 0x7f0300d4;

        public static final int tap_sdk_common_primary_orange = 0x7f0300d5;

        public static final int tap_sdk_common_primary_orange_gardient_strong = 0x7f0300d6;

        public static final int tap_sdk_common_primary_orange_gardient_weak = 0x7f0300d7;

        public static final int tap_sdk_common_primary_orange_light = 0x7f0300d8;

        public static final int tap_sdk_common_primary_purple = 0x7f0300d9;

        public static final int tap_sdk_common_primary_purple_light = 0x7f0300da;

        public static final int tap_sdk_common_primary_red = 0x7f0300db;

        public static final int tap_sdk_common_primary_red_light = 0x7f0300dc;

        public static final int tap_sdk_common_primary_tap_blue = 0x7f0300dd;

        public static final int tap_sdk_common_primary_tap_blue_a50 = 0x7f0300de;

        public static final int tap_sdk_common_primary_tap_blue_light = 0x7f0300df;

        public static final int tap_sdk_common_primary_tap_blue_text = 0x7f0300e0;

        public static final int tap_sdk_common_primary_white = 0x7f0300e1;

        public static final int tap_sdk_common_primary_white_gardient_strong = 0x7f0300e2;

        public static final int tap_sdk_common_primary_white_gardient_weak = 0x7f0300e3;

        public static final int tap_sdk_common_tab_count_selected_color = 0x7f0300e4;

        public static final int tap_sdk_common_tab_count_unselected_color = 0x7f0300e5;

        public static final int tap_sdk_common_tab_title_selected_color = 0x7f0300e6;

        public static final int tap_sdk_common_tab_title_unselected_color = 0x7f0300e7;

        public static final int tap_sdk_extension_background_gray = 0x7f0300e8;

        public static final int tap_sdk_extension_background_keep_black = 0x7f0300e9;

        public static final int tap_sdk_extension_background_keep_white = 0x7f0300ea;

        public static final int tap_sdk_extension_background_white = 0x7f0300eb;

        public static final int tap_sdk_extension_background_white_new = 0x7f0300ec;

        public static final int tap_sdk_extension_blue = 0x7f0300ed;

        public static final int tap_sdk_extension_blue_light = 0x7f0300ee;

        public static final int tap_sdk_extension_buttonlabel_white = 0x7f0300ef;

        public static final int tap_sdk_extension_card_shadow_color = 0x7f0300f0;

        public static final int tap_sdk_extension_components_black = 0x7f0300f1;

        public static final int tap_sdk_extension_components_gray = 0x7f0300f2;

        public static final int tap_sdk_extension_coral = 0x7f0300f3;

        public static final int tap_sdk_extension_coral_light = 0x7f0300f4;

        public static final int tap_sdk_extension_cover_a60 = 0x7f0300f5;

        public static final int tap_sdk_extension_darker_gray = 0x7f0300f6;

        public static final int tap_sdk_extension_dialog_white = 0x7f0300f7;

        public static final int tap_sdk_extension_divider_gray = 0x7f0300f8;

        public static final int tap_sdk_extension_green = 0x7f0300f9;

        public static final int tap_sdk_extension_green_light = 0x7f0300fa;

        public static final int tap_sdk_extension_lime = 0x7f0300fb;

        public static final int tap_sdk_extension_lime_light = 0x7f0300fc;

        public static final int tap_sdk_extension_link = 0x7f0300fd;

        public static final int tap_sdk_extension_loading_gradient_gray = 0x7f0300fe;

        public static final int tap_sdk_extension_magenta = 0x7f0300ff;

        public static final int tap_sdk_extension_magenta_light = 0x7f030100;

        public static final int tap_sdk_extension_mazarine = 0x7f030101;

        public static final int tap_sdk_extension_mazarine_light = 0x7f030102;

        public static final int tap_sdk_extension_orange = 0x7f030103;

        public static final int tap_sdk_extension_orange_light = 0x7f030104;

        public static final int tap_sdk_extension_overlay_black = 0x7f030105;

        public static final int tap_sdk_extension_pink = 0x7f030106;

        public static final int tap_sdk_extension_pink_light = 0x7f030107;

        public static final int tap_sdk_extension_purple = 0x7f030108;

        public static final int tap_sdk_extension_purple_light = 0x7f030109;

        public static final int tap_sdk_extension_shadow_bg_white = 0x7f03010a;

        public static final int tap_sdk_extension_shadow_bg_white_02 = 0x7f03010b;

        public static final int tap_sdk_extension_surface_gray = 0x7f03010c;

        public static final int tap_sdk_extension_surface_white = 0x7f03010d;

        public static final int tap_sdk_extension_toast_black = 0x7f03010e;

        public static final int tap_sdk_extension_yellow = 0x7f03010f;

        public static final int tap_sdk_extension_yellow_light = 0x7f030110;

        public static final int ugckit_black = 0x7f030018;

        public static final int ugckit_color_accent = 0x7f030019;

        public static final int ugckit_white = 0x7f03001a;

        public static final int wbcf_50_black = 0x7f030111;

        public static final int wbcf_80_black = 0x7f030112;

        public static final int wbcf_black = 0x7f030113;

        public static final int wbcf_black_text = 0x7f030114;

        public static final int wbcf_custom_auth_back_tint = 0x7f030115;

        public static final int wbcf_custom_auth_bg = 0x7f030116;

        public static final int wbcf_custom_auth_btn_checked_bg = 0x7f030117;

        public static final int wbcf_custom_auth_btn_text_checked = 0x7f030118;

        public static final int wbcf_custom_auth_btn_text_unchecked = 0x7f030119;

        public static final int wbcf_custom_auth_btn_unchecked_bg = 0x7f03011a;

        public static final int wbcf_custom_auth_detail_text = 0x7f03011b;

        public static final int wbcf_custom_auth_name_text = 0x7f03011c;

        public static final int wbcf_custom_auth_text = 0x7f03011d;

        public static final int wbcf_custom_auth_title = 0x7f03011e;

        public static final int wbcf_custom_auth_title_bar = 0x7f03011f;

        public static final int wbcf_custom_border = 0x7f030120;

        public static final int wbcf_custom_border_error = 0x7f030121;

        public static final int wbcf_custom_customer_tip_text = 0x7f030122;

        public static final int wbcf_custom_dialog_bg = 0x7f030123;

        public static final int wbcf_custom_dialog_left_text = 0x7f030124;

        public static final int wbcf_custom_dialog_right_text = 0x7f030125;

        public static final int wbcf_custom_dialog_text = 0x7f030126;

        public static final int wbcf_custom_dialog_title_text = 0x7f030127;

        public static final int wbcf_custom_initial_border = 0x7f030128;

        public static final int wbcf_custom_long_tip_bg = 0x7f030129;

        public static final int wbcf_custom_long_tip_text = 0x7f03012a;

        public static final int wbcf_custom_tips_text = 0x7f03012b;

        public static final int wbcf_custom_tips_text_error = 0x7f03012c;

        public static final int wbcf_custom_verify_back_tint = 0x7f03012d;

        public static final int wbcf_custom_verify_bg = 0x7f03012e;

        public static final int wbcf_customer_long_tip_bg_black = 0x7f03012f;

        public static final int wbcf_customer_long_tip_bg_white = 0x7f030130;

        public static final int wbcf_customer_tip_white = 0x7f030131;

        public static final int wbcf_gray_gap = 0x7f030132;

        public static final int wbcf_guide_black_bg = 0x7f030133;

        public static final int wbcf_guide_text = 0x7f030134;

        public static final int wbcf_guide_text_black = 0x7f030135;

        public static final int wbcf_guide_text_title = 0x7f030136;

        public static final int wbcf_initial_border = 0x7f030137;

        public static final int wbcf_permission_tip_bg = 0x7f030138;

        public static final int wbcf_protocol_bg_blue = 0x7f030139;

        public static final int wbcf_protocol_bg_blue_white = 0x7f03013a;

        public static final int wbcf_protocol_title_text_blue = 0x7f03013b;

        public static final int wbcf_protocol_title_text_blue_white = 0x7f03013c;

        public static final int wbcf_protocol_unchecked = 0x7f03013d;

        public static final int wbcf_red = 0x7f03013e;

        public static final int wbcf_red_white = 0x7f03013f;

        public static final int wbcf_sdk_base_blue = 0x7f030140;

        public static final int wbcf_sdk_light_blue = 0x7f030141;

        public static final int wbcf_translucent_background = 0x7f030142;

        public static final int wbcf_white = 0x7f030143;

        public static final int wp_act_net_error_tip = 0x7f03001b;

        public static final int wp_act_net_progress_bar = 0x7f03001c;

        public static final int wp_friend_grid_bg = 0x7f03001d;

        public static final int wp_friend_image_folder_select_bg = 0x7f03001e;

        public static final int wp_friend_image_folder_unselect_bg = 0x7f03001f;

        public static final int wp_friend_img_check = 0x7f030020;

        public static final int wp_friend_img_check_frame = 0x7f030021;

        public static final int wp_friend_img_next_select_text = 0x7f030022;

        public static final int wp_friend_img_next_unselect_text = 0x7f030023;

        public static final int wp_friend_img_un_check = 0x7f030024;

        public static final int wp_friend_normal_text = 0x7f030025;

        public static final int wp_friend_popup_bg = 0x7f030026;

        public static final int wp_friend_video_preview_bg = 0x7f030027;

        public static final int wp_friend_white = 0x7f030028;

        public static final int wellevia_album_tv_next_color = 0x7f030029;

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

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 0x7f04000f;

        public static final int compat_button_inset_vertical_material = 0x7f040010;

        public static final int compat_button_padding_horizontal_material = 0x7f040011;

        public static final int compat_button_padding_vertical_material = 0x7f040012;

        public static final int compat_control_corner_material = 0x7f040013;

        public static final int console_height = 0x7f040000;

        public static final int console_margin_left = 0x7f040001;

        public static final int console_padding_h = 0x7f040002;

        public static final int console_padding_v = 0x7f040003;

        public static final int console_radius = 0x7f040004;

        public static final int console_width = 0x7f040005;

        public static final int evdavan_item_account_info_height = 0x7f040014;

        public static final int evdavan_item_country_code_height = 0x7f040015;

        public static final int lib_big_floatview_size = 0x7f040016;

        public static final int lib_view_floatview_bg_height = 0x7f040017;

        public static final int lib_view_floatview_content_height = 0x7f040018;

        public static final int lib_view_floatview_vertical_padding = 0x7f040019;

        public static final int log_console_divider = 0x7f040006;

        public static final int log_console_divider_v_margin = 0x7f040007;

        public static final int log_console_height_tab = 0x7f040008;

        public static final int log_console_height_tab_second = 0x7f040009;

        public static final int log_console_indicator_height = 0x7f04000a;

        public static final int log_console_module_width = 0x7f04000b;

        public static final int log_console_text_size_btn = 0x7f04000c;

        public static final int log_console_text_size_log = 0x7f04000d;

        public static final int log_console_text_size_tab = 0x7f04000e;

        public static final int notification_action_icon_size = 0x7f04001a;

        public static final int notification_action_text_size = 0x7f04001b;

        public static final int notification_big_circle_margin = 0x7f04001c;

        public static final int notification_content_margin_start = 0x7f04001d;

        public static final int notification_large_icon_height = 0x7f04001e;

        public static final int notification_large_icon_width = 0x7f04001f;

        public static final int notification_main_column_padding_top = 0x7f040020;

        public static final int notification_media_narrow_margin = 0x7f040021;

        public static final int notification_right_icon_size = 0x7f040022;

        public static final int notification_right_side_padding_top = 0x7f040023;

        public static final int notification_small_icon_background_padding = 0x7f040024;

        public static final int notification_small_icon_size_as_large = 0x7f040025;

        public static final int notification_subtext_size = 0x7f040026;

        public static final int notification_top_pad = 0x7f040027;

        public static final int notification_top_pad_large_text = 0x7f040028;

        public static final int wbcf_protocol_bottom_text_margin = 0x7f040029;

        public static final int wbcf_protocol_text_b_size = 0x7f04002a;

        public static final int wbcf_protocol_title_size = 0x7f04002b;

        public static final int wbcf_protocol_txt_size = 0x7f04002c;

        public static final int wbcf_size1 = 0x7f04002d;

        public static final int wbcf_size2 = 0x7f04002e;
    }

    public static final class layout {
        public static final int fragment_webview_login = 2131165246;
    }
}
