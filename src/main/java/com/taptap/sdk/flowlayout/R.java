package com.taptap.sdk.flowlayout;

/**
 * Resource id constants for the xml, string, styleable and style resource
 * types, plus the styleable index arrays.
 */
public final class R {
    public static final class xml {
        public static final int apkfile_paths = 2131558400;

        public static final int filepaths = 2131558401;

        public static final int network_security_config = 2131558402;

        public static final int one_share_file_paths = 2131558403;

        public static final int evdavan_file_paths = 2131558404;

        public static final int evdavan_network_security_config = 2131558405;

        public static final int tapupdate_file_provider = 2131558406;
    }

    public static final class string {
        public static final int AccountManagerFragment_1 = 2131361884;

        public static final int AccountManagerFragment_2 = 2131361885;

        public static final int AuthBindPhoneFragment_1 = 2131361886;

        public static final int BaseResultAsyncTask_invalid_token = 2131361887;

        public static final int BaseResultAsyncTask_netword_error = 2131361888;

        public static final int BindAuthFragment_1 = 2131361889;

        public static final int BindAuthFragment_2 = 2131361890;

        public static final int BindEmailFragment_1 = 2131361891;

        public static final int BindEmailFragment_2 = 2131361892;

        public static final int BindEmailFragment_3 = 2131361893;

        public static final int BindPhoneFragment_1 = 2131361894;

        public static final int BindPhoneFragment_2 = 2131361895;

        public static final int BindPhoneFragment_3 = 2131361896;

        public static final int CancelBindAuthFragment_1 = 2131361897;

        public static final int CancelBindAuthFragment_2 = 2131361898;

        public static final int FloatView_Btn_Account = 2131361899;

        public static final int FloatView_Btn_Community = 2131361900;

        public static final int FloatView_Btn_Data = 2131361901;

        public static final int FloatView_Btn_Kefu = 2131361902;

        public static final int FloatView_Btn_Message = 2131361903;

        public static final int ForumInfoFragment_1 = 2131361904;

        public static final int ForumInfoFragment_2 = 2131361905;

        public static final int ForumInfoFragment_3 = 2131361906;

        public static final int ForumInfoFragment_4 = 2131361907;

        public static final int ForumInfoFragment_Create_Message = 2131361908;

        public static final int ForumInfoFragment_View_Draft = 2131361909;

        public static final int FragmentPromotionCodeSetting_in_progress = 2131361910;

        public static final int FragmentPromotionCodeSetting_input_limit = 2131361911;

        public static final int FragmentPromotionCodeSetting_title = 2131361912;

        public static final int GameActivateFragment_1 = 2131361913;

        public static final int GameActivateFragment_2 = 2131361914;

        public static final int GameActivateFragment_3 = 2131361915;

        public static final int GameActivateFragment_4 = 2131361916;

        public static final int EvdavanPlatform_1 = 2131361917;

        public static final int Lib_net_error_tip = 2131361918;

        public static final int Lib_net_error_try_again = 2131361919;

        public static final int Lib_tip_net_error_tip = 2131361792;

        public static final int Lib_tip_net_error_try_again = 2131361793;

        public static final int NetworkUtil_1 = 2131361920;

        public static final int PasswordForgotResetPasswordFragment_1 = 2131361921;

        public static final int PasswordForgotResetPasswordFragment_2 = 2131361922;

        public static final int PasswordForgotResetPasswordFragment_3 = 2131361923;

        public static final int PasswordForgotResetPasswordFragment_5 = 2131361924;

        public static final int PasswordForgotVerificationFragment_1 = 2131361925;

        public static final int PasswordForgotVerificationFragment_2 = 2131361926;

        public static final int PasswordForgotVerificationFragment_3 = 2131361927;

        public static final int PersonCollectionFragment_1 = 2131361928;

        public static final int PersonCollectionFragment_2 = 2131361929;

        public static final int PersonCollectionFragment_3 = 2131361930;

        public static final int PersonCollectionFragment_4 = 2131361931;

        public static final int PersonCollectionFragment_5 = 2131361932;

        public static final int PersonCollectionFragment_6 = 2131361933;

        public static final int PersonCollectionFragment_7 = 2131361934;

        public static final int PersonCollectionFragment_8 = 2131361935;

        public static final int PersonCollectionFragment_9 = 2131361936;

        public static final int PersonSubjectFragment_1 = 2131361937;

        public static final int PersonSubjectFragment_2 = 2131361938;

        public static final int PersonSubjectFragment_3 = 2131361939;

        public static final int PhotoSelect_1 = 2131361940;

        public static final int PhotoSelect_2 = 2131361941;

        public static final int PhotoSelect_3 = 2131361942;

        public static final int PhotoSelect_4 = 2131361943;

        public static final int PhotoSelect_5 = 2131361944;

        public static final int PhotoSelect_6 = 2131361945;

        public static final int PhotoSelect_image_message_photo_limit = 2131361946;

        public static final int PhotoSelect_max_photo_limit = 2131361947;

        public static final int PhotoSelect_no_album = 2131361948;

        public static final int PhotoSelect_no_camera = 2131361949;

        public static final int PublishNewThemeFragment_1 = 2131361950;

        public static final int PublishNewThemeFragment_10 = 2131361951;

        public static final int PublishNewThemeFragment_11 = 2131361952;

        public static final int PublishNewThemeFragment_12 = 2131361953;

        public static final int PublishNewThemeFragment_2 = 2131361954;

        public static final int PublishNewThemeFragment_3 = 2131361955;

        public static final int PublishNewThemeFragment_4 = 2131361956;

        public static final int PublishNewThemeFragment_5 = 2131361957;

        public static final int PublishNewThemeFragment_6 = 2131361958;

        public static final int PublishNewThemeFragment_7 = 2131361959;

        public static final int PublishNewThemeFragment_8 = 2131361960;

        public static final int PublishNewThemeFragment_9 = 2131361961;

        public static final int RefreshListView = 2131361962;

        public static final int SearchThemeFragment_1 = 2131361963;

        public static final int SearchThemeFragment_2 = 2131361964;

        public static final int SearchThemeFragment_3 = 2131361965;

        public static final int SearchThemeFragment_4 = 2131361966;

        public static final int SearchThemeFragment_no_more = 2131361967;

        public static final int SendEmailOrPhoneFragment4_1 = 2131361968;

        public static final int SendEmailOrPhoneFragment4_3 = 2131361969;

        public static final int SendEmailOrPhoneFragment4_4 = 2131361970;

        public static final int SendEmailOrPhoneFragment_10 = 2131361971;

        public static final int SendEmailOrPhoneFragment_11 = 2131361972;

        public static final int SendEmailOrPhoneFragment_12 = 2131361973;

        public static final int SendEmailOrPhoneFragment_7 = 2131361974;

        public static final int SetUserInfoFragment_2 = 2131361975;

        public static final int SetUserInfoFragment_3 = 2131361976;

        public static final int SetUserInfoFragment_4 = 2131361977;

        public static final int SetUserInfoFragment_5 = 2131361978;

        public static final int SetUserInfoFragment_6 = 2131361979;

        public static final int SettingFragment_Login_Device_Manage = 2131361980;

        public static final int SettingFragment_modify_pwd = 2131361981;

        public static final int SettingFragment_set_pwd = 2131361982;

        public static final int ShareMethodPickerFragment_1 = 2131361983;

        public static final int ShareMethodPickerFragment_10 = 2131361984;

        public static final int ShareMethodPickerFragment_2 = 2131361985;

        public static final int ShareMethodPickerFragment_3 = 2131361986;

        public static final int ShareMethodPickerFragment_4 = 2131361987;

        public static final int ShareMethodPickerFragment_5 = 2131361988;

        public static final int ShareMethodPickerFragment_6 = 2131361989;

        public static final int ShareMethodPickerFragment_7 = 2131361990;

        public static final int ShareMethodPickerFragment_8 = 2131361991;

        public static final int ShareMethodPickerFragment_9 = 2131361992;

        public static final int ShareToWeiboFragment_2 = 2131361993;

        public static final int ShareToWeiboFragment_3 = 2131361994;

        public static final int ShareToWeiboFragment_4 = 2131361995;

        public static final int ShareToWeiboFragment_5 = 2131361996;

        public static final int ShareToWeiboFragment_sina_weibo = 2131361997;

        public static final int SmsDynamicCodeVerifyFragment_1 = 2131361998;

        public static final int StartAccountFragment_1 = 2131361999;

        public static final int StartAccountFragment_2 = 2131362000;

        public static final int TemporaryAccountTipsFragment_1 = 2131362001;

        public static final int ThemeDetailFragment_1 = 2131362002;

        public static final int ThemeDetailFragment_10 = 2131362003;

        public static final int ThemeDetailFragment_11 = 2131362004;

        public static final int ThemeDetailFragment_12 = 2131362005;

        public static final int ThemeDetailFragment_13 = 2131362006;

        public static final int ThemeDetailFragment_14 = 2131362007;

        public static final int ThemeDetailFragment_15 = 2131362008;

        public static final int ThemeDetailFragment_16 = 2131362009;

        public static final int ThemeDetailFragment_17 = 2131362010;

        public static final int ThemeDetailFragment_18 = 2131362011;

        public static final int ThemeDetailFragment_19 = 2131362012;

        public static final int ThemeDetailFragment_2 = 2131362013;

        public static final int ThemeDetailFragment_20 = 2131362014;

        public static final int ThemeDetailFragment_3 = 2131362015;

        public static final int ThemeDetailFragment_4 = 2131362016;

        public static final int ThemeDetailFragment_5 = 2131362017;

        public static final int ThemeDetailFragment_6 = 2131362018;

        public static final int ThemeDetailFragment_7 = 2131362019;

        public static final int ThemeDetailFragment_8 = 2131362020;

        public static final int ThemeDetailFragment_9 = 2131362021;

        public static final int ThemeDetailFragment_no_themes = 2131362022;

        public static final int ThirdLoginFragment_3 = 2131362023;

        public static final int ThirdLoginFragment_4 = 2131362024;

        public static final int ThirdLoginFragment_alert = 2131362025;

        public static final int WebViewBindThirdPartyFragment_1 = 2131362026;

        public static final int WebViewBindThirdPartyFragment_2 = 2131362027;

        public static final int app_name = 2131361794;

        public static final int console_clear = 2131361795;

        public static final int console_hide = 2131361796;

        public static final int console_name = 2131361797;

        public static final int console_tab_all = 2131361798;

        public static final int console_tab_debug = 2131361799;

        public static final int console_tab_error = 2131361800;

        public static final int console_tab_info = 2131361801;

        public static final int console_tab_warn = 2131361802;

        public static final int exo_download_completed = 2131361803;

        public static final int exo_download_description = 2131361804;

        public static final int exo_download_downloading = 2131361805;

        public static final int exo_download_failed = 2131361806;

        public static final int exo_download_notification_channel_name = 2131361807;

        public static final int exo_download_paused = 2131361808;

        public static final int exo_download_paused_for_network = 2131361809;

        public static final int exo_download_paused_for_wifi = 2131361810;

        public static final int exo_download_removing = 2131361811;

        public static final int game_view_content_description = 2131361812;

        public static final int gravity_center = 2131362028;

        public static final int gravity_left = 2131362029;

        public static final int gravity_right = 2131362030;

        public static final int init_toast = 2131362031;

        public static final int evdavan_modify_nick_title = 2131362032;

        public static final int lib_AccountAdapter_dialog_alert1 = 2131362033;

        public static final int lib_AccountAdapter_dialog_alert2 = 2131362034;

        public static final int lib_FragmentAbout_text1 = 2131362035;

        public static final int lib_FragmentAbout_text2 = 2131362036;

        public static final int lib_FragmentAbout_text3 = 2131362037;

        public static final int lib_FragmentAbout_text4 = 2131362038;

        public static final int lib_FragmentAbout_text5 = 2131362039;

        public static final int lib_FragmentAssignment_about = 2131362040;

        public static final int lib_FragmentAssignment_continue_login = 2131362041;

        public static final int lib_FragmentAssignment_title = 2131362042;

        public static final int lib_ID_number_input = 2131362043;

        public static final int lib_ID_number_input_oversea = 2131362044;

        public static final int lib_EvdavanPlatform_not_support = 2131362045;

        public static final int lib_LocalLoginFragment_user_login = 2131362046;

        public static final int lib_Sina_auth_cancel = 2131362047;

        public static final int lib_Sina_auth_success = 2131362048;

        public static final int lib_about_login_to_the_account = 2131362049;

        public static final int lib_account_and_colon = 2131362050;

        public static final int lib_account_center = 2131362051;

        public static final int lib_account_has_bind_phone = 2131362052;

        public static final int lib_account_manager = 2131362053;

        public static final int lib_account_nickname_colon = 2131362054;

        public static final int lib_account_or_password_not_null = 2131362055;

        public static final int lib_acquire_bitmap_fail = 2131362056;

        public static final int lib_add_account = 2131362057;

        public static final int lib_alert_dialog_msg = 2131362058;

        public static final int lib_alert_dialog_negative_text = 2131362059;

        public static final int lib_alert_dialog_positive_text = 2131362060;

        public static final int lib_answer_1 = 2131362061;

        public static final int lib_answer_2 = 2131362062;

        public static final int lib_answer_3 = 2131362063;

        public static final int lib_answer_tips = 2131362064;

        public static final int lib_appid_not_exist = 2131362065;

        public static final int lib_assignment_tip1 = 2131362066;

        public static final int lib_assignment_tip2 = 2131362067;

        public static final int lib_assignment_tip3 = 2131362068;

        public static final int lib_auth_code_null = 2131362069;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 2130837525};

        public static final int[] CoordinatorLayout = {2130837531, 2130837541};

        public static final int TagFlowLayout_tag_gravity = 1;

        public static final int[] TagFlowLayout = {2130837538, 2130837542};

        public static final int TagFlowLayout_max_select = 0;

        public static final int zxing_camera_preview_zxing_use_texture_view = 3;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int zxing_finder_zxing_possible_result_points = 0;

        public static final int zxing_finder_zxing_result_view = 1;

        public static final int CoordinatorLayout_keylines = 0;

        public static final int zxing_finder_zxing_viewfinder_mask = 3;

        public static final int[] zxing_finder = {2130837559, 2130837561, 2130837564, 2130837565};

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int zxing_finder_zxing_viewfinder_laser = 2;

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int CoordinatorLayout_statusBarBackground = 1;

        public static final int zxing_camera_preview_zxing_framing_rect_height = 0;

        public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

        public static final int FontFamilyFont_fontStyle = 4;

        public static final int zxing_camera_preview_zxing_framing_rect_width = 1;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int CircleImageView_border_color = 0;

        public static final int CircleImageView_border_width = 1;

        public static final int FontFamilyFont_fontWeight = 5;

        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

        public static final int[] CircleImageView = {2130837514, 2130837515};

        public static final int zxing_view_zxing_scanner_layout = 0;

        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

        public static final int FontFamilyFont_font = 3;

        public static final int CoordinatorLayout_Layout_layout_anchor = 1;

        public static final int FontFamilyFont_android_font = 0;

        public static final int direction_flag = 0;

        public static final int[] zxing_view = {2130837562};

        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130837519, 2130837526, 2130837527};

        public static final int[] direction = {2130837518};

        public static final int[] CoordinatorLayout_Layout = {16842931, 2130837532, 2130837533, 2130837534, 2130837535, 2130837536, 2130837537};

        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        public static final int[] zxing_camera_preview = {2130837557, 2130837558, 2130837560, 2130837563};

        public static final int CoordinatorLayout_Layout_layout_behavior = 3;

        public static final int custom_columnWidth = 0;

        public static final int[] custom = {2130837516, 2130837528, 2130837529, 2130837530, 2130837539, 2130837540};

        public static final int custom_horizontalSpacingPort = 3;

        public static final int custom_horizontalSpacingLand = 2;

        public static final int custom_paddingTopAndBottom = 5;

        public static final int custom_horizontalSpacing = 1;

        public static final int custom_paddingLeftAndRight = 4;

    }

    public static final class style {
        public static final int ALBUM_ACTIVITY_THEME = 2131427328;

        public static final int ALBUM_UGCKitConfirmDialogStyle = 2131427329;

        public static final int ALBUM_UGCKitDialogFragmentStyle = 2131427330;

        public static final int ALBUM_UGCKitNormalDialog = 2131427331;

        public static final int BaseUnityTheme = 2131427332;

        public static final int FAS_DETECTED_ACTIVITY_THEME = 2131427351;

        public static final int EvdavanActivityStyle = 2131427352;

        public static final int EvdavanCenterButtonStyle = 2131427353;

        public static final int EvdavanEditTextStyle = 2131427354;

        public static final int EvdavanLoadingDialogTextStyle = 2131427355;

        public static final int EvdavanLoginButtonStyle = 2131427356;

        public static final int EvdavanLoginVerifyTextStyle = 2131427357;

        public static final int EvdavanWebViewDialog = 2131427358;

        public static final int LibButtonStyle = 2131427359;

        public static final int LibDialog = 2131427360;

        public static final int LibEditTextBaseStyle = 2131427361;

        public static final int LibEditTextStyle = 2131427362;

        public static final int LibFatigueCdkeyDialog_EnterAnimationDialog = 2131427333;

        public static final int LibLoadingDialog = 2131427363;

        public static final int LibTextStyle_Verify = 2131427364;

        public static final int LibTipDialog_EnterAnimationDialog = 2131427334;

        public static final int LibTipDialog_NoAnimationDialog = 2131427335;

        public static final int LibTipProgressBar_Horizontal = 2131427336;

        public static final int LibZxingAccountTextStyle = 2131427337;

        public static final int LibZxingCommonDialog = 2131427338;

        public static final int LibZxingScanDialog = 2131427339;

        public static final int TapFullScreenTheme = 2131427365;

        public static final int TextAppearance_Compat_Notification = 2131427366;

        public static final int TextAppearance_Compat_Notification_Info = 2131427367;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427368;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131427369;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427370;

        public static final int TextAppearance_Compat_Notification_Media = 2131427371;

        public static final int TextAppearance_Compat_Notification_Time = 2131427372;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427373;

        public static final int TextAppearance_Compat_Notification_Title = 2131427374;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427375;

        public static final int UnityThemeSelector = 2131427340;

        public static final int UnityThemeSelector_Translucent = 2131427341;

        public static final int Widget_Compat_NotificationActionContainer = 2131427376;

        public static final int Widget_Compat_NotificationActionText = 2131427377;

        public static final int Widget_Support_CoordinatorLayout = 2131427378;

        public static final int console_average = 2131427342;

        public static final int console_button = 2131427343;

        public static final int console_divider_h = 2131427344;

        public static final int console_divider_v = 2131427345;

        public static final int console_divider_v_base = 2131427346;

        public static final int console_log = 2131427347;

        public static final int console_log2 = 2131427348;

        public static final int console_tab = 2131427349;

        public static final int console_text = 2131427350;

        public static final int tap_china_caption_10_b = 2131427379;

        public static final int tap_china_caption_10_r = 2131427380;

        public static final int tap_china_caption_11_B = 2131427381;

        public static final int tap_china_caption_11_r = 2131427382;

        public static final int tap_china_caption_12_b = 2131427383;

        public static final int tap_china_caption_12_r = 2131427384;

        public static final int tap_china_caption_8_r = 2131427385;

        public static final int tap_china_heading_14_b = 2131427386;

        public static final int tap_china_heading_14_r = 2131427387;

        public static final int tap_china_heading_16_b = 2131427388;

        public static final int tap_china_heading_16_r = 2131427389;

        public static final int tap_china_heading_18_b = 2131427390;

        public static final int tap_china_heading_18_r = 2131427391;

        public static final int tap_china_heading_20_b = 2131427392;

        public static final int tap_china_heading_20_r = 2131427393;

        public static final int tap_china_heading_22_B = 2131427394;

        public static final int tap_china_heading_24_B = 2131427395;

        public static final int tap_china_heading_28_B = 2131427396;

        public static final int tap_china_paragraph_14_r = 2131427397;

        public static final int tap_china_paragraph_15_b = 2131427398;

        public static final int tap_china_paragraph_16_r = 2131427399;

        public static final int tap_china_space_paragraph_14_r = 2131427400;

        public static final int tap_china_space_paragraph_15_r = 2131427401;

        public static final int tap_china_space_paragraph_16_r = 2131427402;

        public static final int wbcfAlertButton = 2131427403;

        public static final int wbcfFaceProtocolThemeBlack = 2131427404;

        public static final int wbcfFaceProtocolThemeCustom = 2131427405;

        public static final int wbcfFaceProtocolThemeWhite = 2131427406;

        public static final int wbcfFaceThemeBlack = 2131427407;

        public static final int wbcfFaceThemeCustom = 2131427408;

        public static final int wbcfFaceThemeWhite = 2131427409;

        public static final int wbcf_white_text_16sp_style = 2131427410;

        public static final int zxing_CaptureTheme = 2131427411;
    }
}
