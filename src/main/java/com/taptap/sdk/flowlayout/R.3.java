package com.taptap.sdk.flowlayout;

public final class R {

  public static final class string {

    public static final int lib_real_name_input_name_error = 0x7f0a0298;

    public static final int lib_real_name_input_name_not_null = 0x7f0a0299;

    public static final int lib_real_name_input_phone_error = 0x7f0a029a;

    public static final int lib_real_name_input_phone_not_null = 0x7f0a029b;

    public static final int lib_real_name_modify = 0x7f0a029c;

    public static final int lib_real_name_review_failed = 0x7f0a029d;

    public static final int lib_real_name_tips_contact_auto_update = 0x7f0a029e;

    public static final int lib_real_name_under_review = 0x7f0a029f;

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

    public static final int login_account_logged_tip = 0x7f0a032e;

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
  }

  public static final class raw {

    public static final int act_sdk_host = 0x7f090000;

    public static final int fas_scan_video = 0x7f09002c;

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

    public static final int ormlite_config = 0x7f09002d;

    public static final int source = 0x7f09002a;

    public static final int zxing_beep = 0x7f09002b;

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
}
