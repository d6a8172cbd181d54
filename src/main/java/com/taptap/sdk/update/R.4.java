package com.taptap.sdk.update;

public final class R {

    public static final class dimen {
        public static final int console_radius = 0x7f040004;
        public static final int console_width = 0x7f040005;
        public static final int console_height = 0x7f040000;
        public static final int console_margin_left = 0x7f040001;
        public static final int console_padding_h = 0x7f040002;
        public static final int console_padding_v = 0x7f040003;

        public static final int evdavan_item_account_info_height = 0x7f040014;
        public static final int evdavan_item_country_code_height = 0x7f040015;

        public static final int lib_view_floatview_bg_height = 0x7f040017;
        public static final int lib_view_floatview_content_height = 0x7f040018;
        public static final int lib_view_floatview_vertical_padding = 0x7f040019;
        public static final int lib_big_floatview_size = 0x7f040016;

        public static final int log_console_divider = 0x7f040006;
        public static final int log_console_divider_v_margin = 0x7f040007;
        public static final int log_console_indicator_height = 0x7f04000a;
        public static final int log_console_height_tab = 0x7f040008;
        public static final int log_console_height_tab_second = 0x7f040009;
        public static final int log_console_text_size_btn = 0x7f04000c;
        public static final int log_console_text_size_log = 0x7f04000d;
        public static final int log_console_text_size_tab = 0x7f04000e;
        public static final int log_console_module_width = 0x7f04000b;

        public static final int compat_control_corner_material = 0x7f040013;
        public static final int compat_button_inset_horizontal_material = 0x7f04000f;
        public static final int compat_button_inset_vertical_material = 0x7f040010;
        public static final int compat_button_padding_horizontal_material = 0x7f040011;
        public static final int compat_button_padding_vertical_material = 0x7f040012;

        /**
         * notification dimension
         **/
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
        /**
         * notification dimension End
         **/


        public static final int wbcf_size1 = 0x7f04002d;
        public static final int wbcf_size2 = 0x7f04002e;
        public static final int wbcf_protocol_title_size = 0x7f04002b;
        public static final int wbcf_protocol_txt_size = 0x7f04002c;
        public static final int wbcf_protocol_text_b_size = 0x7f04002a;
        public static final int wbcf_protocol_bottom_text_margin = 0x7f040029;
    }


    public static final class color {
        //The main colour of the app
        public static final int color_primary = 0x7f030007;
        public static final int color_primary_dark = 0x7f030008;
        public static final int lib_tip_text_blue = 0x7f030009;
        public static final int lib_tip_white = 0x7f03000a;
        public static final int _album_c_dce5eb = 0x7f030005;
        public static final int _album_c_23333b = 0x7f030000;
        public static final int _album_c_98a2a8 = 0x7f030002;
        public static final int _album_c_bec8ce = 0x7f030004;
        public static final int _album_c_806120 = 0x7f030001;
        public static final int _album_c_e8cf94 = 0x7f030006;
        public static final int _album_c_99e8cf94 = 0x7f030003;

        public static final int ugckit_color_accent = 0x7f030019;

        public static final int ugckit_black = 0x7f030018;

        public static final int ugckit_white = 0x7f03001a;


        public static final int log_console_tab_select = 0x7f030016;
        public static final int log_console_gray_deep = 0x7f03000e;
        public static final int log_console_gray_dark = 0x7f03000d;
        public static final int log_console_gray_light = 0x7f03000f;
        public static final int log_console_gray = 0x7f03000c;
        public static final int log_console_white = 0x7f030017;
        public static final int log_console_black = 0x7f03000b;
        public static final int log_console_green = 0x7f030010;
        public static final int log_console_level_all = 0x7f030011;
        public static final int log_console_level_debug = 0x7f030012;
        public static final int log_console_level_info = 0x7f030014;
        public static final int log_console_level_warn = 0x7f030015;
        public static final int log_console_level_error = 0x7f030013;

        public static final int lib_half_transparent = 0x7f03008e;
        public static final int lib_transparent_black = 0x7f0300a8;
        public static final int lib_transparent = 0x7f0300a7;

        public static final int color5583bb = 0x7f030034;

        public static final int lib_qr_code_fail_background = 0x7f030098;

        public static final int lib_qr_code_highlight_color = 0x7f030099;

        public static final int lib_realname_fail_background = 0x7f03009a;

        public static final int lib_verify_transparent = 0x7f0300ac;
        public static final int lib_verify_red = 0x7f0300ab;

        public static final int lib_vanguard_safe_content_color = 0x7f0300a9;
        public static final int lib_vanguard_safe_title_color = 0x7f0300aa;

        public static final int lib_auth_sub_title_background = 0x7f03007e;
        public static final int lib_auth_sub_title_text_color = 0x7f03007f;

        public static final int lib_auth_input_hint_color = 0x7f03007d;

        public static final int lib_auth_switch_text_color = 0x7f030080;

        public static final int notification_action_color_filter = 0x7f0300ae;
        public static final int notification_icon_bg_color = 0x7f0300af;
        public static final int ripple_material_light = 0x7f0300c1;
        public static final int secondary_text_default_material_light = 0x7f0300c3;
        public static final int secondary_text_default_material_dark = 0x7f0300c2;
        public static final int primary_text_default_material_dark = 0x7f0300c0;


        public static final int lib_nickname_background = 0x7f030096;
        public static final int evdavan_login_privacy_text_color = 0x7f030057;
        public static final int evdavan_login_privacy_link_text_color = 0x7f030056;
        public static final int evdavan_alert_text_color = 0x7f03003c;
        public static final int evdavan_login_edit_text_background = 0x7f030051;
        public static final int evdavan_login_text_color = 0x7f030059;
        public static final int evdavan_login_sub_text_color = 0x7f030058;
        public static final int evdavan_login_verify_text_color = 0x7f03005b;
        public static final int evdavan_login_other_text_color = 0x7f030055;
        public static final int evdavan_full_page_bg_color = 0x7f03004e;
        public static final int evdavan_login_title_text_color = 0x7f03005a;
        public static final int evdavan_login_btn_text_color = 0x7f030050;
        public static final int evdavan_change_account_btn_text_color = 0x7f030045;
        public static final int evdavan_change_account_btn_text_color_disable = 0x7f030046;
        public static final int evdavan_login_input_bg_color = 0x7f030052;
        public static final int evdavan_login_input_divider_color = 0x7f030053;

        public static final int evdavan_login_input_hint_color = 0x7f030054;


        public static final int lib_black = 0x7f030081;
        public static final int lib_black_normal = 0x7f030083;
        public static final int lib_d8d8d8 = 0x7f030085;


        public static final int evdavan_title_layout_divider_color = 0x7f03006e;
        public static final int evdavan_full_title_layout_divider_color = 0x7f03004f;
        public static final int evdavan_person_center_btn_text_color = 0x7f030062;
        public static final int evdavan_real_name_input_hint_color = 0x7f030069;
        public static final int evdavan_country_text_color = 0x7f030049;
        public static final int evdavan_country_popup_text_color = 0x7f030048;
        public static final int evdavan_country_divider_color = 0x7f030047;
        public static final int evdavan_verification_problem_text_color = 0x7f030075;
        public static final int evdavan_verification_problem_disable_text_color = 0x7f030074;
        public static final int evdavan_verify_problem_text_color_selector = 0x7f030076;
        public static final int evdavan_verify_retry_text_color_disable = 0x7f030077;
        public static final int evdavan_verify_retry_text_color_normal = 0x7f030078;

        public static final int evdavan_welcome_text_color = 0x7f03007b;

        public static final int evdavan_vanguard_safe_content_color = 0x7f030073;

        public static final int notification_material_background_media_default_color = 0x7f0300b0;

        public static final int lib_facial_privacy_link_text_color = 0x7f030089;

        public static final int evdavan_btn_device_offline_text_color = 0x7f030042;
        public static final int evdavan_btn_password_set_retry_text_color = 0x7f030043;
        public static final int evdavan_btn_verify_retry_text_color = 0x7f030044;

        public static final int evdavan_sample_title_bg_color = 0x7f03006c;
        public static final int evdavan_real_name_normal_color = 0x7f03006a;


        public static final int evdavan_progress_horizontal_bg_color = 0x7f030067;
        public static final int evdavan_progress_horizontal_progress_color = 0x7f030068;
        public static final int evdavan_sdk_version_text_color = 0x7f03006d;//The version number

        public static final int evdavan_alert_divider_color = 0x7f030037;
        public static final int evdavan_alert_positive_text_color = 0x7f03003b;
        public static final int evdavan_alert_negative_text_color = 0x7f030039;
        public static final int evdavan_alert_position_bg_color = 0x7f03003a;
        public static final int evdavan_alert_negative_bg_color = 0x7f030038;

        public static final int evdavan_user_terms_content_text_color = 0x7f030070;

        public static final int evdavan_user_terms_disagree_text_color = 0x7f030071;

        public static final int evdavan_pay_content_text_color = 0x7f03005c;


        public static final int lib_orange = 0x7f030097;
        public static final int lib_red = 0x7f03009b;
        public static final int lib_white = 0x7f0300ad;
        public static final int lib_menu_hiddenpop_bg = 0x7f030093;
        public static final int lib_black_hint = 0x7f030082;
        public static final int lib_brown_background = 0x7f030084;
        public static final int lib_gray = 0x7f03008b;
        public static final int lib_text_hint = 0x7f0300a1;
        public static final int lib_title_highlight = 0x7f0300a3;
        public static final int lib_light_gray = 0x7f030092;

        public static final int lib_666666 = 0x7f03007c;
        public static final int lib_tips_black = 0x7f0300a2;

        public static final int lib_gray_line = 0x7f03008c;
        public static final int lib_gray_line_f1 = 0x7f03008d;
        public static final int lib_divider_color = 0x7f030086;
        public static final int lib_divider_color_theme = 0x7f030087;


        public static final int lib_title_right_text_color = 0x7f0300a5;
        public static final int lib_title_not_highlight = 0x7f0300a4;
        public static final int lib_setting_item_pressed = 0x7f03009d;
        public static final int lib_select_dialog_item_pressed = 0x7f03009c;
        public static final int lib_edit_text_background = 0x7f030088;
        public static final int lib_hint_color = 0x7f03008f;
        public static final int lib_text_black = 0x7f03009e;
        public static final int lib_text_blue = 0x7f03009f;
        public static final int lib_text_gray = 0x7f0300a0;
        public static final int lib_message_content = 0x7f030095;

        public static final int lib_top_button_background_read = 0x7f0300a6;

        public static final int lib_home_tab_default = 0x7f030090;
        public static final int lib_home_tab_return = 0x7f030091;


        public static final int lib_message_author_offical = 0x7f030094;

        public static final int lib_floatview_textcolor_selector = 0x7f03008a;

        //Recharge page-related colours
        public static final int pay_white = 0x7f0300bf;
        public static final int pay_blue = 0x7f0300b1;
        public static final int pay_return_text_color = 0x7f0300b6;
        public static final int pay_text_black = 0x7f0300be;
        public static final int pay_qr_code_fail_background = 0x7f0300b3;
        public static final int pay_qr_code_overtime_background = 0x7f0300b5;
        public static final int pay_qr_code_highlight_color = 0x7f0300b4;

        //Recharge page simulator screen
        public static final int pay_simulator_button_bg_default = 0x7f0300b7;            //keyboard default background
        public static final int pay_simulator_button_bg_pressed = 0x7f0300b8;            //keyboard pressed background
        public static final int pay_simulator_button_text_color = 0x7f0300b9;            //The keyboard text colour
        public static final int pay_simulator_overtime_text_color = 0x7f0300bb;          //Overtime prompt text colour
        public static final int pay_simulator_key_text_color = 0x7f0300ba;               //Option prompt text colour
        public static final int pay_simulator_value_text_color = 0x7f0300bd;             //option value text colour
        public static final int pay_simulator_title_color = 0x7f0300bc;                  //The title colour
        public static final int pay_evdavan_coins_button_text_color = 0x7f0300b2;

        //Colour used by the notification bar
        public static final int tap_sdk_common_notification_background_color =0x7f0300d0;

        //Account management related colours
        public static final int evdavan_account_manager_divider_color = 0x7f030036;
        public static final int evdavan_account_manager_bg_color = 0x7f030035;

        public static final int evdavan_device_manager_divider_color = 0x7f03004a;

        //Authentication
        public static final int evdavan_auth_send_phone_tips_text_color = 0x7f030040;
        public static final int evdavan_auth_btn_confirm_text_color = 0x7f03003e;
        public static final int evdavan_auth_btn_cancel_text_color = 0x7f03003d;
        public static final int evdavan_auth_switch_text_color = 0x7f030041;

        //Real name authentication
        public static final int evdavan_real_name_tips_text_color = 0x7f03006b;

        //Device offline
        public static final int evdavan_device_offline_btn_text_color = 0x7f03004b;
        public static final int evdavan_device_offline_btn_text_color_disable = 0x7f03004c;

        //pc login
        public static final int evdavan_pc_login_name_text_color = 0x7f030060;
        public static final int evdavan_pc_login_name_highlight_text_color = 0x7f03005f;
        public static final int evdavan_pc_login_account_text_color = 0x7f03005d;
        public static final int evdavan_pc_login_tips_text_color = 0x7f030061;
        public static final int evdavan_pc_login_change_text_color = 0x7f03005e;


        public static final int evdavan_person_center_normal_text_color = 0x7f030064;
        public static final int evdavan_person_center_tips_text_color = 0x7f030066;
        public static final int evdavan_person_center_other_text_color = 0x7f030065;
        public static final int evdavan_person_center_disable_text_color = 0x7f030063;


        //User terms
        public static final int evdavan_user_terms_link_text_color = 0x7f030072;
        public static final int evdavan_user_terms_agree_text_color = 0x7f03006f;

        public static final int evdavan_auth_content_text_color = 0x7f03003f;

        //voice
        public static final int evdavan_voice_auth_tips_text_color = 0x7f03007a;
        public static final int evdavan_voice_auth_tips_bg_color = 0x7f030079;

        //Loading
        public static final int evdavan_dialog_loading_text_color = 0x7f03004d;


        public static final int tap_sdk_common_primary_tap_blue = 0x7f0300dd;
        public static final int tap_sdk_common_primary_tap_blue_text = 0x7f0300e0;
        public static final int tap_sdk_common_primary_tap_blue_light = 0x7f0300df;
        public static final int tap_sdk_common_primary_tap_blue_a50 = 0x7f0300de;
        public static final int tap_sdk_common_primary_deepblue = 0x7f0300d4;
        public static final int tap_sdk_common_primary_blue_gardient_strong = 0x7f0300d2;
        public static final int tap_sdk_common_primary_blue_gardient_weak = 0x7f0300d3;
        public static final int tap_sdk_common_primary_orange = 0x7f0300d5;
        public static final int tap_sdk_common_primary_orange_light = 0x7f0300d8;
        public static final int tap_sdk_common_primary_orange_gardient_strong = 0x7f0300d6;
        public static final int tap_sdk_common_primary_orange_gardient_weak = 0x7f0300d7;
        public static final int tap_sdk_common_primary_red = 0x7f0300db;
        public static final int tap_sdk_common_primary_red_light = 0x7f0300dc;
        public static final int tap_sdk_common_primary_purple = 0x7f0300d9;
        public static final int tap_sdk_common_primary_purple_light = 0x7f0300da;
        public static final int tap_sdk_common_primary_black = 0x7f0300d1;
        public static final int tap_sdk_common_primary_white = 0x7f0300e1;
        public static final int tap_sdk_common_primary_white_gardient_strong = 0x7f0300e2;
        public static final int tap_sdk_common_primary_white_gardient_weak = 0x7f0300e3;


        public static final int tap_sdk_common_landscape_friends_background = 0x7f0300cf;
        public static final int tap_sdk_common_gray_01 = 0x7f0300c7;
        public static final int tap_sdk_common_gray_02 = 0x7f0300c8;
        public static final int tap_sdk_common_gray_03 = 0x7f0300c9;
        public static final int tap_sdk_common_gray_04 = 0x7f0300ca;
        public static final int tap_sdk_common_gray_05 = 0x7f0300cb;
        public static final int tap_sdk_common_gray_06 = 0x7f0300cc;
        public static final int tap_sdk_common_gray_07 = 0x7f0300cd;
        public static final int tap_sdk_common_gray_08 = 0x7f0300ce;

        public static final int tap_sdk_common_FDDA58 = 0x7f0300c6;
        public static final int tap_sdk_common_C89A7B = 0x7f0300c5;
        public static final int tap_sdk_common_BDBDBD = 0x7f0300c4;


        public static final int tap_sdk_common_tab_title_selected_color = 0x7f0300e6;
        public static final int tap_sdk_common_tab_title_unselected_color = 0x7f0300e7;
        public static final int tap_sdk_common_tab_count_selected_color = 0x7f0300e4;
        public static final int tap_sdk_common_tab_count_unselected_color = 0x7f0300e5;

        public static final int tap_sdk_extension_background_white = 0x7f0300eb;
        public static final int tap_sdk_extension_background_white_new = 0x7f0300ec;
        public static final int tap_sdk_extension_background_gray = 0x7f0300e8;
        public static final int tap_sdk_extension_components_gray = 0x7f0300f2;
        public static final int tap_sdk_extension_components_black = 0x7f0300f1;
        public static final int tap_sdk_extension_surface_white = 0x7f03010d;
        public static final int tap_sdk_extension_dialog_white = 0x7f0300f7;
        public static final int tap_sdk_extension_surface_gray = 0x7f03010c;
        public static final int tap_sdk_extension_card_shadow_color = 0x7f0300f0;
        public static final int tap_sdk_extension_purple_light = 0x7f030109;
        public static final int tap_sdk_extension_shadow_bg_white = 0x7f03010a;
        public static final int tap_sdk_extension_shadow_bg_white_02 = 0x7f03010b;
        public static final int tap_sdk_extension_overlay_black = 0x7f030105;
        public static final int tap_sdk_extension_cover_a60 = 0x7f0300f5;
        public static final int tap_sdk_extension_divider_gray = 0x7f0300f8;
        public static final int tap_sdk_extension_mazarine_light = 0x7f030102;
        public static final int tap_sdk_extension_toast_black = 0x7f03010e;
        public static final int tap_sdk_extension_link = 0x7f0300fd;

        public static final int tap_sdk_extension_orange_light = 0x7f030104;
        public static final int tap_sdk_extension_yellow_light = 0x7f030110;
        public static final int tap_sdk_extension_lime_light = 0x7f0300fc;
        public static final int tap_sdk_extension_green_light = 0x7f0300fa;
        public static final int tap_sdk_extension_blue_light = 0x7f0300ee;
        public static final int tap_sdk_extension_magenta_light = 0x7f030100;
        public static final int tap_sdk_extension_pink_light = 0x7f030107;
        public static final int tap_sdk_extension_coral_light = 0x7f0300f4;


        public static final int tap_sdk_extension_yellow = 0x7f03010f;
        public static final int tap_sdk_extension_lime = 0x7f0300fb;
        public static final int tap_sdk_extension_green = 0x7f0300f9;
        public static final int tap_sdk_extension_blue = 0x7f0300ed;
        public static final int tap_sdk_extension_mazarine = 0x7f030101;
        public static final int tap_sdk_extension_orange = 0x7f030103;
        public static final int tap_sdk_extension_purple = 0x7f030108;
        public static final int tap_sdk_extension_magenta = 0x7f0300ff;
        public static final int tap_sdk_extension_pink = 0x7f030106;
        public static final int tap_sdk_extension_coral = 0x7f0300f3;

        public static final int tap_sdk_extension_darker_gray = 0x7f0300f6;

        public static final int tap_sdk_extension_buttonlabel_white = 0x7f0300ef;

        public static final int tap_sdk_extension_background_keep_white = 0x7f0300ea;
        public static final int tap_sdk_extension_background_keep_black = 0x7f0300e9;

        public static final int tap_sdk_extension_loading_gradient_gray = 0x7f0300fe;


        public static final int wp_act_net_error_tip = 0x7f03001b;
        public static final int wp_act_net_progress_bar = 0x7f03001c;



        public static final int wp_friend_white = 0x7f030028;

        public static final int wp_friend_grid_bg = 0x7f03001d;

        public static final int wp_friend_image_folder_select_bg = 0x7f03001e;
        public static final int wp_friend_image_folder_unselect_bg = 0x7f03001f;

        public static final int wp_friend_img_un_check = 0x7f030024;
        public static final int wp_friend_img_check_frame = 0x7f030021;

        public static final int wp_friend_img_check = 0x7f030020;

        public static final int wp_friend_normal_text = 0x7f030025;
        public static final int wp_friend_popup_bg = 0x7f030026;
        public static final int wp_friend_img_next_select_text = 0x7f030022;
        public static final int wp_friend_img_next_unselect_text = 0x7f030023;

        public static final int wp_friend_video_preview_bg = 0x7f030027;

        //Video selection
        public static final int wellevia_album_tv_next_color =0x7f030029;

        public static final int zxing_custom_viewfinder_mask = 0x7f03002d;
        public static final int zxing_custom_result_view = 0x7f03002b;
        public static final int zxing_custom_viewfinder_laser = 0x7f03002c;
        public static final int zxing_custom_possible_result_points = 0x7f03002a;

        public static final int zxing_viewfinder_mask = 0x7f030033;
        public static final int zxing_result_view = 0x7f03002f;
        public static final int zxing_possible_result_points = 0x7f03002e;
        public static final int zxing_viewfinder_laser = 0x7f030032;
        public static final int zxing_status_text = 0x7f030030;



        public static final int wbcf_sdk_base_blue = 0x7f030140;
        public static final int wbcf_sdk_light_blue = 0x7f030141;
        public static final int wbcf_translucent_background = 0x7f030142;
        public static final int wbcf_initial_border = 0x7f030137;
        public static final int wbcf_custom_initial_border = 0x7f030128;
        public static final int wbcf_custom_verify_bg = 0x7f03012e;
        public static final int wbcf_custom_verify_back_tint = 0x7f03012d;

        public static final int wbcf_custom_customer_tip_text = 0x7f030122;
        public static final int wbcf_customer_tip_white = 0x7f030131;
        public static final int wbcf_customer_long_tip_bg_black = 0x7f03012f;
        public static final int wbcf_customer_long_tip_bg_white = 0x7f030130;

        public static final int wbcf_guide_text_black = 0x7f030135;
        public static final int wbcf_guide_text = 0x7f030134;
        public static final int wbcf_guide_text_title = 0x7f030136;
        public static final int wbcf_guide_black_bg = 0x7f030133;

        public static final int wbcf_custom_auth_bg = 0x7f030116;
        public static final int wbcf_custom_auth_back_tint = 0x7f030115;
        public static final int wbcf_custom_auth_text = 0x7f03011d;
        public static final int wbcf_custom_auth_detail_text = 0x7f03011b;
        public static final int wbcf_custom_auth_title = 0x7f03011e;
        public static final int wbcf_custom_auth_name_text = 0x7f03011c;
        public static final int wbcf_custom_auth_title_bar = 0x7f03011f;
        public static final int wbcf_custom_auth_btn_checked_bg = 0x7f030117;
        public static final int wbcf_custom_auth_btn_unchecked_bg = 0x7f03011a;
        public static final int wbcf_custom_auth_btn_text_checked = 0x7f030118;
        public static final int wbcf_custom_auth_btn_text_unchecked = 0x7f030119;
        public static final int wbcf_custom_dialog_bg = 0x7f030123;
        public static final int wbcf_custom_dialog_title_text = 0x7f030127;
        public static final int wbcf_custom_dialog_text = 0x7f030126;
        public static final int wbcf_custom_dialog_right_text = 0x7f030125;
        public static final int wbcf_custom_dialog_left_text = 0x7f030124;
        public static final int wbcf_custom_border = 0x7f030120;
        public static final int wbcf_custom_border_error = 0x7f030121;
        public static final int wbcf_custom_tips_text = 0x7f03012b;
        public static final int wbcf_custom_tips_text_error = 0x7f03012c;

        public static final int wbcf_custom_long_tip_bg = 0x7f030129;
        public static final int wbcf_custom_long_tip_text = 0x7f03012a;
        public static final int wbcf_permission_tip_bg = 0x7f030138;

        public static final int wbcf_protocol_unchecked = 0x7f03013d;
        public static final int wbcf_protocol_title_text_blue = 0x7f03013b;
        public static final int wbcf_protocol_title_text_blue_white = 0x7f03013c;
        public static final int wbcf_protocol_bg_blue = 0x7f030139;
        public static final int wbcf_protocol_bg_blue_white = 0x7f03013a;

        public static final int wbcf_gray_gap = 0x7f030132;


        public static final int wbcf_50_black = 0x7f030111;
        public static final int wbcf_80_black = 0x7f030112;
        public static final int wbcf_black = 0x7f030113;
        public static final int wbcf_black_text = 0x7f030114;
        public static final int wbcf_white = 0x7f030143;
        public static final int wbcf_red = 0x7f03013e;
        public static final int wbcf_red_white = 0x7f03013f;


        public static final int zxing_transparent = 0x7f030031;



    }

}
