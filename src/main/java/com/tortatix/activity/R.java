package com.tortatix.activity;

public final class R {
    private R() {}

    public static final class styleable {
        public static final int FrameContentContainer_auto_reset_area = 0;
        public static final int FrameContentContainer_auto_reset_enable = 1;
        public static final int FrameContentContainer_edit_view = 2;
        public static final int Indicator_selectedColor = 0;
        public static final int Indicator_unselectedColor = 1;
        public static final int LinearContentContainer_auto_reset_area = 0;
        public static final int LinearContentContainer_auto_reset_enable = 1;
        public static final int LinearContentContainer_edit_view = 2;
        public static final int PanelSwitchLayout_animationSpeed = 0;
        public static final int PanelView_panel_layout = 0;
        public static final int PanelView_panel_toggle = 1;
        public static final int PanelView_panel_trigger = 2;
        public static final int RelativeContentContainer_auto_reset_area = 0;
        public static final int RelativeContentContainer_auto_reset_enable = 1;
        public static final int RelativeContentContainer_edit_view = 2;
        public static final int StatusBarView_status_bar_color = 0;
        public static final int[] FrameContentContainer = {
                R.attr.auto_reset_area, R.attr.auto_reset_enable, R.attr.edit_view
        };
        public static final int[] Indicator = {
                R.attr.selectedColor, R.attr.unselectedColor
        };
        public static final int[] LinearContentContainer = {
                R.attr.auto_reset_area, R.attr.auto_reset_enable, R.attr.edit_view
        };
        public static final int[] PanelSwitchLayout = {
                R.attr.animationSpeed
        };
        public static final int[] PanelView = {
                R.attr.panel_layout, R.attr.panel_toggle, R.attr.panel_trigger
        };
        public static final int[] RelativeContentContainer = {
                R.attr.auto_reset_area, R.attr.auto_reset_enable, R.attr.edit_view
        };
        public static final int[] StatusBarView = {
                R.attr.status_bar_color
        };

        private styleable() {
        }
    }

    public static final class style {
        public static final int ALBUM_ACTIVITY_THEME = 0x7f0b0000;
        public static final int ALBUM_UGCKitConfirmDialogStyle = 0x7f0b0001;
        public static final int ALBUM_UGCKitDialogFragmentStyle = 0x7f0b0002;
        public static final int ALBUM_UGCKitNormalDialog = 0x7f0b0003;
        public static final int LibFatigueCdkeyDialog_EnterAnimationDialog = 0x7f0b0005;
        public static final int LibTipDialog_EnterAnimationDialog = 0x7f0b0006;
        public static final int LibTipDialog_NoAnimationDialog = 0x7f0b0007;
        public static final int LibTipProgressBar_Horizontal = 0x7f0b0008;
        public static final int LibZxingAccountTextStyle = 0x7f0b0009;
        public static final int LibZxingCommonDialog = 0x7f0b000a;
        public static final int LibZxingScanDialog = 0x7f0b000b;
        public static final int console_average = 0x7f0b000e;
        public static final int console_button = 0x7f0b000f;
        public static final int console_divider_h = 0x7f0b0010;
        public static final int console_divider_v = 0x7f0b0011;
        public static final int console_divider_v_base = 0x7f0b0012;
        public static final int console_log = 0x7f0b0013;
        public static final int console_log2 = 0x7f0b0014;
        public static final int console_tab = 0x7f0b0015;
        public static final int console_text = 0x7f0b0016;

        private style() {
        }
    }

    public static final class string {
        public static final int Lib_tip_net_error_tip = 0x7f0a0000;
        public static final int Lib_tip_net_error_try_again = 0x7f0a0001;
        public static final int app_name = 0x7f0a0002;
        public static final int console_clear = 0x7f0a0003;
        public static final int console_hide = 0x7f0a0004;
        public static final int console_name = 0x7f0a0005;
        public static final int console_tab_all = 0x7f0a0006;
        public static final int console_tab_debug = 0x7f0a0007;
        public static final int console_tab_error = 0x7f0a0008;
        public static final int console_tab_info = 0x7f0a0009;
        public static final int console_tab_warn = 0x7f0a000a;
        public static final int lib_tip_serve_terms_agree = 0x7f0a0015;
        public static final int lib_tip_serve_terms_disagree = 0x7f0a0016;
        public static final int lib_tip_serve_terms_tips = 0x7f0a0017;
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
        public static final int tip_network_util_1 = 0x7f0a002c;
        public static final int ugckit_does_not_support_android_version_below_4_3 = 0x7f0a002d;
        public static final int ugckit_video_cutter_activity_load_video_success_already_picked = 0x7f0a002e;
        public static final int ugckit_video_cutter_activity_oncreate_an_unknown_error_occurred_the_path_cannot_be_empty = 0x7f0a002f;
        public static final int ugckit_video_cutter_activity_video_main_handler_edit_failed = 0x7f0a0030;
        public static final int ugckit_video_cutting = 0x7f0a0031;
        public static final int ugckit_video_editer_activity_cancel_video_generation = 0x7f0a0032;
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

        private string() {
        }
    }

    public static final class raw {
        public static final int act_sdk_host = 0x7f090000;
        public static final int zxing_beep = 0x7f09002b;

        private raw() {
        }
    }

    public static final class layout {
        public static final int console_log_layout = 0x7f070001;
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
        public static final int wp_act_common_chat_for_web = 0x7f070011;
        public static final int wp_act_common_chat_with_titlebar_layout = 0x7f070012;
        public static final int wp_act_emotion_item_layout = 0x7f070013;
        public static final int wp_act_emotion_row_item_container = 0x7f070014;
        public static final int wp_act_layout_video_live_web = 0x7f070015;
        public static final int wp_act_layout_video_vod = 0x7f070016;
        public static final int wp_act_panel_add_layout = 0x7f070017;
        public static final int wp_act_panel_emotion_layout = 0x7f070018;
        public static final int wp_act_pre_photo_list = 0x7f070019;
        public static final int wp_act_pre_view_img = 0x7f07001a;
        public static final int wp_act_webview_layout = 0x7f07001b;
        public static final int wp_activity_image_selector = 0x7f07001c;
        public static final int wp_crop_image_activity = 0x7f07001d;
        public static final int wp_crop_image_view = 0x7f07001e;
        public static final int wp_folder_popup_layout = 0x7f07001f;
        public static final int wp_item_folder = 0x7f070020;
        public static final int wp_item_image_selector = 0x7f070021;
        public static final int wp_video_preview = 0x7f070022;
        public static final int wp_view_status_bar_layout = 0x7f070023;
        public static final int wp_vod_float_window_view = 0x7f070024;
        public static final int wp_vod_item_player_controller = 0x7f070025;
        public static final int wp_vod_player_mask = 0x7f070026;
        public static final int wp_vod_player_setting = 0x7f070027;
        public static final int wellevia_album_activity_image_browser_layout = 0x7f070028;
        public static final int wellevia_album_activity_image_crop_layout = 0x7f070029;
        public static final int wellevia_album_activity_image_preview_layout = 0x7f07002a;
        public static final int wellevia_album_activity_image_selector_layout = 0x7f07002b;
        public static final int wellevia_album_activity_media_take = 0x7f07002c;
        public static final int wellevia_album_activity_video_cover = 0x7f07002d;
        public static final int wellevia_album_activity_video_edit = 0x7f07002e;
        public static final int wellevia_album_folder_item = 0x7f07002f;
        public static final int wellevia_album_image_preview_item = 0x7f070030;
        public static final int wellevia_album_image_selector_item = 0x7f070031;
        public static final int wellevia_album_item_cover = 0x7f070032;
        public static final int wellevia_album_landscape_folder_item = 0x7f070033;
        public static final int wellevia_album_ucrop_view = 0x7f070034;
        public static final int wellevia_album_ugckit_dialog_ugc_tip = 0x7f070035;
        public static final int wellevia_album_ugckit_item_edit_view = 0x7f070036;
        public static final int wellevia_album_ugckit_layout_joiner_progress = 0x7f070037;
        public static final int wellevia_album_ugckit_title_bar_layout = 0x7f070038;
        public static final int wellevia_album_ugckit_video_cut_kit = 0x7f070039;
        public static final int wellevia_album_ugckit_video_cut_layout = 0x7f07003a;
        public static final int wellevia_album_ugckit_video_play_layout = 0x7f07003b;

        private layout() {
        }
    }

    public static final class id {
        public static final int CropOverlayView = 0x7f060000;
        public static final int CropProgressBar = 0x7f060001;
        public static final int ImageView_image = 0x7f060002;
        public static final int Lib_tip_net_error_layout = 0x7f060003;
        public static final int Lib_tip_net_error_tip = 0x7f060004;
        public static final int Lib_tip_net_error_try_again = 0x7f060005;
        public static final int _album_cropView = 0x7f060006;
        public static final int _album_folder_content = 0x7f060007;
        public static final int _album_folder_layout = 0x7f060008;
        public static final int _album_folder_list_view = 0x7f060009;
        public static final int _album_iv_arrow = 0x7f06000a;
        public static final int _album_iv_back = 0x7f06000b;
        public static final int _album_iv_close = 0x7f06000c;
        public static final int _album_iv_crop = 0x7f06000d;
        public static final int _album_iv_folder_checked = 0x7f06000e;
        public static final int _album_iv_folder_img = 0x7f06000f;
        public static final int _album_iv_recordBtn = 0x7f060010;
        public static final int _album_iv_save = 0x7f060011;
        public static final int _album_iv_switch = 0x7f060012;
        public static final int _album_landscape_folder_list_view = 0x7f060013;
        public static final int _album_ly_checked = 0x7f060014;
        public static final int _album_name_layout = 0x7f060015;
        public static final int _album_photoView = 0x7f060016;
        public static final int _album_ratio_layout = 0x7f060017;
        public static final int _album_ratio_list = 0x7f060018;
        public static final int _album_select_layout = 0x7f060019;
        public static final int _album_shade = 0x7f06001a;
        public static final int _album_takePhoto = 0x7f06001b;
        public static final int _album_title_layout = 0x7f06001c;
        public static final int _album_tv_cancel = 0x7f06001d;
        public static final int _album_tv_checked = 0x7f06001e;
        public static final int _album_tv_finish = 0x7f06001f;
        public static final int _album_tv_folder_image_count = 0x7f060020;
        public static final int _album_tv_folder_name = 0x7f060021;
        public static final int _album_tv_hint = 0x7f060022;
        public static final int _album_tv_image_indicator = 0x7f060023;
        public static final int _album_tv_index = 0x7f060024;
        public static final int _album_tv_next = 0x7f060025;
        public static final int _album_tv_title = 0x7f060026;
        public static final int _album_tv_video_duration = 0x7f060027;
        public static final int _album_videoView = 0x7f060028;
        public static final int _album_view_pager = 0x7f060029;
        public static final int ap_act_panel_add_btn = 0x7f06002a;
        public static final int barcode_scanner = 0x7f06002b;
        public static final int bottom_layout = 0x7f06002c;
        public static final int console_bottom = 0x7f06002f;
        public static final int console_btn = 0x7f060030;
        public static final int console_clear = 0x7f060031;
        public static final int console_hide = 0x7f060032;
        public static final int console_tab_indicator = 0x7f060033;
        public static final int console_viewpager = 0x7f060034;
        public static final int cropImageView = 0x7f060035;
        public static final int fast = 0x7f060036;
        public static final int faster = 0x7f060037;
        public static final int fastest = 0x7f060038;
        public static final int flVodShowViewGroup = 0x7f060039;
        public static final int gamediyview = 0x7f06003a;
        public static final int gamewebviewdiy = 0x7f06003b;
        public static final int image_grid_view = 0x7f06003c;
        public static final int image_view_crop = 0x7f06003d;
        public static final int immersion_navigation_bar_view = 0x7f06003e;
        public static final int iv_img = 0x7f06003f;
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
        public static final int log_console_module = 0x7f060078;
        public static final int lyBottom = 0x7f060079;
        public static final int ly_head = 0x7f06007a;
        public static final int slow = 0x7f06007b;
        public static final int slowest = 0x7f06007c;
        public static final int standard = 0x7f06007d;
        public static final int tv_crop_size = 0x7f06007e;
        public static final int view_overlay = 0x7f060081;
        public static final int vodPlayer = 0x7f060082;
        public static final int wp_act_panel_chat_container = 0x7f060083;
        public static final int wp_act_panel_content_view = 0x7f060084;
        public static final int wp_act_panel_delete_btn = 0x7f060085;
        public static final int wp_act_panel_edit_text = 0x7f060086;
        public static final int wp_act_panel_emotion_btn = 0x7f060087;
        public static final int wp_act_panel_emotion_d_line = 0x7f060088;
        public static final int wp_act_panel_emotion_send = 0x7f060089;
        public static final int wp_act_panel_hs = 0x7f06008a;
        public static final int wp_act_panel_image = 0x7f06008b;
        public static final int wp_act_panel_indicator = 0x7f06008c;
        public static final int wp_act_panel_iv_voice = 0x7f06008d;
        public static final int wp_act_panel_ll_album = 0x7f06008e;
        public static final int wp_act_panel_ll_camera = 0x7f06008f;
        public static final int wp_act_panel_ll_emotion_containers = 0x7f060090;
        public static final int wp_act_panel_navigation_view = 0x7f060091;
        public static final int wp_act_panel_panel_container = 0x7f060092;
        public static final int wp_act_panel_panel_emotion = 0x7f060093;
        public static final int wp_act_panel_panel_more = 0x7f060094;
        public static final int wp_act_panel_send = 0x7f060095;
        public static final int wp_act_panel_view_group_bottom = 0x7f060096;
        public static final int wp_act_panel_view_group_container = 0x7f060097;
        public static final int wp_act_panel_view_group_top = 0x7f060098;
        public static final int wp_act_panel_view_pager = 0x7f060099;
        public static final int wp_act_panel_voice_animation = 0x7f06009a;
        public static final int wp_act_panel_voice_tips = 0x7f06009b;
        public static final int wp_act_panel_voice_txt = 0x7f06009c;
        public static final int wp_act_panel_web_right = 0x7f06009d;
        public static final int wp_crop_close = 0x7f06009e;
        public static final int wp_crop_finish = 0x7f06009f;
        public static final int wp_first_img = 0x7f0600a0;
        public static final int wp_fl_float_container = 0x7f0600a1;
        public static final int wp_fl_float_window_mask = 0x7f0600a2;
        public static final int wp_folder_item = 0x7f0600a3;
        public static final int wp_folder_name = 0x7f0600a4;
        public static final int wp_folder_popup_list = 0x7f0600a5;
        public static final int wp_folder_popup_root = 0x7f0600a6;
        public static final int wp_img_selector_close = 0x7f0600a7;
        public static final int wp_img_selector_folder_name = 0x7f0600a8;
        public static final int wp_img_selector_grid = 0x7f0600a9;
        public static final int wp_img_selector_header = 0x7f0600aa;
        public static final int wp_img_selector_next = 0x7f0600ab;
        public static final int wp_item_img = 0x7f0600ac;
        public static final int wp_item_img_blur = 0x7f0600ad;
        public static final int wp_item_img_frame = 0x7f0600ae;
        public static final int wp_item_selector_num = 0x7f0600af;
        public static final int wp_item_selector_num_origin = 0x7f0600b0;
        public static final int wp_iv_back = 0x7f0600b1;
        public static final int wp_iv_change_status = 0x7f0600b2;
        public static final int wp_iv_close = 0x7f0600b3;
        public static final int wp_iv_float_play = 0x7f0600b4;
        public static final int wp_iv_float_window = 0x7f0600b5;
        public static final int wp_iv_float_window_restore = 0x7f0600b6;
        public static final int wp_iv_left_btn = 0x7f0600b7;
        public static final int wp_iv_play = 0x7f0600b8;
        public static final int wp_iv_right_btn = 0x7f0600b9;
        public static final int wp_iv_save_photo = 0x7f0600ba;
        public static final int wp_iv_save_video = 0x7f0600bb;
        public static final int wp_ll_change_status = 0x7f0600bc;
        public static final int wp_ll_header = 0x7f0600bd;
        public static final int wp_lv_setting = 0x7f0600be;
        public static final int wp_panel_panel_switch_layout = 0x7f0600bf;
        public static final int wp_pb_change_progress = 0x7f0600c0;
        public static final int wp_pb_float_progress = 0x7f0600c1;
        public static final int wp_player_container = 0x7f0600c2;
        public static final int wp_rl_float_play_info = 0x7f0600c3;
        public static final int wp_rl_play_info = 0x7f0600c4;
        public static final int wp_sb_progress = 0x7f0600c5;
        public static final int wp_status_bar = 0x7f0600c6;
        public static final int wp_tv_content = 0x7f0600c7;
        public static final int wp_tv_definition = 0x7f0600c8;
        public static final int wp_tv_duration = 0x7f0600c9;
        public static final int wp_tv_rate = 0x7f0600ca;
        public static final int wp_tv_rate_tips = 0x7f0600cb;
        public static final int wp_tv_title = 0x7f0600cc;
        public static final int wp_tv_video_status = 0x7f0600cd;
        public static final int wp_videoView = 0x7f0600ce;
        public static final int wp_video_close = 0x7f0600cf;
        public static final int wp_video_control = 0x7f0600d0;
        public static final int wp_video_duration = 0x7f0600d1;
        public static final int wp_video_flag = 0x7f0600d2;
        public static final int wp_video_preview_select = 0x7f0600d3;
        public static final int wp_video_preview_title = 0x7f0600d4;
        public static final int wp_video_select = 0x7f0600d5;
        public static final int wp_video_select_num = 0x7f0600d6;
        public static final int wp_video_start_play = 0x7f0600d7;
        public static final int wp_view_bottom_line = 0x7f0600d8;
        public static final int wp_view_bottom_mask = 0x7f0600d9;
        public static final int wp_view_photo = 0x7f0600da;
        public static final int wp_view_top_mask = 0x7f0600db;
        public static final int wp_vp_container = 0x7f0600dc;
        public static final int wellevia_album_btn_next = 0x7f0600dd;
        public static final int wellevia_album_btn_ok = 0x7f0600de;
        public static final int wellevia_album_coverList = 0x7f0600df;
        public static final int wellevia_album_cover_layout = 0x7f0600e0;
        public static final int wellevia_album_head = 0x7f0600e1;
        public static final int wellevia_album_img_cover = 0x7f0600e2;
        public static final int wellevia_album_iv_rotate = 0x7f0600e3;
        public static final int wellevia_album_joiner_iv_stop = 0x7f0600e4;
        public static final int wellevia_album_joiner_pb_loading = 0x7f0600e5;
        public static final int wellevia_album_joiner_tv_msg = 0x7f0600e6;
        public static final int wellevia_album_layout_player = 0x7f0600e7;
        public static final int wellevia_album_loading_layout = 0x7f0600e8;
        public static final int wellevia_album_mUGCKitVideoCut = 0x7f0600e9;
        public static final int wellevia_album_page_title = 0x7f0600ea;
        public static final int wellevia_album_page_title_layout = 0x7f0600eb;
        public static final int wellevia_album_page_title_left_group = 0x7f0600ec;
        public static final int wellevia_album_page_title_left_icon = 0x7f0600ed;
        public static final int wellevia_album_page_title_left_text = 0x7f0600ee;
        public static final int wellevia_album_page_title_right_group = 0x7f0600ef;
        public static final int wellevia_album_page_title_right_icon = 0x7f0600f0;
        public static final int wellevia_album_page_title_right_text = 0x7f0600f1;
        public static final int wellevia_album_range_slider = 0x7f0600f2;
        public static final int wellevia_album_recycler_view = 0x7f0600f3;
        public static final int wellevia_album_seekbar = 0x7f0600f4;
        public static final int wellevia_album_titleBar_layout = 0x7f0600f5;
        public static final int wellevia_album_tvBack = 0x7f0600f6;
        public static final int wellevia_album_tvSave = 0x7f0600f7;
        public static final int wellevia_album_tv_choose_duration = 0x7f0600f8;
        public static final int wellevia_album_tv_msg = 0x7f0600f9;
        public static final int wellevia_album_tv_title = 0x7f0600fa;
        public static final int wellevia_album_video_cut_layout = 0x7f0600fb;
        public static final int wellevia_album_video_edit_view = 0x7f0600fc;
        public static final int wellevia_album_video_play_layout = 0x7f0600fd;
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

    public static final class drawable {
        public static final int console_input_bg = 0x7f050000;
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

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int console_height = 0x7f040000;
        public static final int console_margin_left = 0x7f040001;
        public static final int console_padding_h = 0x7f040002;
        public static final int console_padding_v = 0x7f040003;
        public static final int console_radius = 0x7f040004;
        public static final int console_width = 0x7f040005;
        public static final int log_console_divider = 0x7f040006;
        public static final int log_console_divider_v_margin = 0x7f040007;
        public static final int log_console_height_tab = 0x7f040008;
        public static final int log_console_height_tab_second = 0x7f040009;
        public static final int log_console_indicator_height = 0x7f04000a;
        public static final int log_console_module_width = 0x7f04000b;
        public static final int log_console_text_size_btn = 0x7f04000c;
        public static final int log_console_text_size_log = 0x7f04000d;
        public static final int log_console_text_size_tab = 0x7f04000e;

        private dimen() {
        }
    }

    public static final class color {
        public static final int _album_c_23333b = 0x7f030000;
        public static final int _album_c_806120 = 0x7f030001;
        public static final int _album_c_98a2a8 = 0x7f030002;
        public static final int _album_c_99e8cf94 = 0x7f030003;
        public static final int _album_c_bec8ce = 0x7f030004;
        public static final int _album_c_dce5eb = 0x7f030005;
        public static final int _album_c_e8cf94 = 0x7f030006;
        public static final int lib_tip_text_blue = 0x7f030009;
        public static final int lib_tip_white = 0x7f03000a;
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
        public static final int ugckit_black = 0x7f030018;
        public static final int ugckit_color_accent = 0x7f030019;
        public static final int ugckit_white = 0x7f03001a;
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

        private color() {
        }
    }

    public static final class attr {
        public static final int animationSpeed = 0x7f020000;
        public static final int auto_reset_area = 0x7f020001;
        public static final int auto_reset_enable = 0x7f020002;
        public static final int edit_view = 0x7f020003;
        public static final int panel_layout = 0x7f020004;
        public static final int panel_toggle = 0x7f020005;
        public static final int panel_trigger = 0x7f020006;
        public static final int selectedColor = 0x7f020007;
        public static final int status_bar_color = 0x7f020008;
        public static final int unselectedColor = 0x7f020009;

        private attr() {
        }
    }

    public static final class anim {
        public static final int lib_fatigue_cdkey_in = 0x7f010000;
        public static final int lib_fatigue_cdkey_out = 0x7f010001;
        public static final int lib_tip_slide_up_in = 0x7f010002;

        private anim() {
        }
    }
}
