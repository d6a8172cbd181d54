package com.taptap.sdk.common;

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

  public static final class styleable {
    public static final int[] CoordinatorLayout = { 2130837531, 2130837541 };

    public static final int[] CoordinatorLayout_Layout = { 16842931, 2130837532, 2130837533, 2130837534, 2130837535, 2130837536, 2130837537 };

    public static final int CoordinatorLayout_keylines = 0;

    public static final int CoordinatorLayout_statusBarBackground = 1;

    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;

    public static final int CoordinatorLayout_Layout_layout_anchor = 1;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;

    public static final int CoordinatorLayout_Layout_layout_behavior = 3;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;

    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    public static final int[] CircleImageView = { 2130837514, 2130837515 };

    public static final int CircleImageView_border_color = 0;

    public static final int CircleImageView_border_width = 1;

    public static final int[] custom = { 2130837516, 2130837528, 2130837529, 2130837530, 2130837539, 2130837540 };

    public static final int custom_columnWidth = 0;

    public static final int custom_horizontalSpacing = 1;

    public static final int custom_horizontalSpacingLand = 2;

    public static final int custom_horizontalSpacingPort = 3;

    public static final int custom_paddingLeftAndRight = 4;

    public static final int custom_paddingTopAndBottom = 5;

    public static final int[] direction = { 2130837518 };

    public static final int direction_flag = 0;

    public static final int[] FontFamily = { 2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 2130837525 };

    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130837519, 2130837526, 2130837527 };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_font = 3;

    public static final int FontFamilyFont_fontStyle = 4;

    public static final int FontFamilyFont_fontWeight = 5;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] TagFlowLayout = { 2130837538, 2130837542 };

    public static final int TagFlowLayout_max_select = 0;

    public static final int TagFlowLayout_tag_gravity = 1;

    public static final int[] zxing_camera_preview = { 2130837557, 2130837558, 2130837560, 2130837563 };

    public static final int zxing_camera_preview_zxing_framing_rect_height = 0;

    public static final int zxing_camera_preview_zxing_framing_rect_width = 1;

    public static final int zxing_camera_preview_zxing_preview_scaling_strategy = 2;

    public static final int zxing_camera_preview_zxing_use_texture_view = 3;

    public static final int[] zxing_finder = { 2130837559, 2130837561, 2130837564, 2130837565 };

    public static final int zxing_finder_zxing_possible_result_points = 0;

    public static final int zxing_finder_zxing_result_view = 1;

    public static final int zxing_finder_zxing_viewfinder_laser = 2;

    public static final int zxing_finder_zxing_viewfinder_mask = 3;

    public static final int[] zxing_view = { 2130837562 };

    public static final int zxing_view_zxing_scanner_layout = 0;
  }

  public static final class style {
    public static final int ALBUM_ACTIVITY_THEME = 2131427328;

    public static final int ALBUM_UGCKitConfirmDialogStyle = 2131427329;

    public static final int ALBUM_UGCKitDialogFragmentStyle = 2131427330;

    public static final int ALBUM_UGCKitNormalDialog = 2131427331;

    public static final int BaseUnityTheme = 2131427332;

    public static final int LibFatigueCdkeyDialog_EnterAnimationDialog = 2131427333;

    public static final int LibTipDialog_EnterAnimationDialog = 2131427334;

    public static final int LibTipDialog_NoAnimationDialog = 2131427335;

    public static final int LibTipProgressBar_Horizontal = 2131427336;

    public static final int LibZxingAccountTextStyle = 2131427337;

    public static final int LibZxingCommonDialog = 2131427338;

    public static final int LibZxingScanDialog = 2131427339;

    public static final int UnityThemeSelector = 2131427340;

    public static final int UnityThemeSelector_Translucent = 2131427341;

    public static final int console_average = 2131427342;

    public static final int console_button = 2131427343;

    public static final int console_divider_h = 2131427344;

    public static final int console_divider_v = 2131427345;

    public static final int console_divider_v_base = 2131427346;

    public static final int console_log = 2131427347;

    public static final int console_log2 = 2131427348;

    public static final int console_tab = 2131427349;

    public static final int console_text = 2131427350;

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

    public static final int LibLoadingDialog = 2131427363;

    public static final int LibTextStyle_Verify = 2131427364;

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

    public static final int Widget_Compat_NotificationActionContainer = 2131427376;

    public static final int Widget_Compat_NotificationActionText = 2131427377;

    public static final int Widget_Support_CoordinatorLayout = 2131427378;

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

  public static final class string {
    public static final int Lib_tip_net_error_tip = 2131361792;

    public static final int Lib_tip_net_error_try_again = 2131361793;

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

    public static final int lib_auth_voice_send_auth_code = 2131362070;

    public static final int lib_auth_voice_tips_prefix = 2131362071;

    public static final int lib_auth_voice_tips_second_line = 2131362072;

    public static final int lib_authenticate_attention_matters = 2131362073;

    public static final int lib_authenticate_fill_content = 2131362074;

    public static final int lib_auto_logining = 2131362075;

    public static final int lib_back_game = 2131362076;

    public static final int lib_bind_account = 2131362077;
	public static final int lib_more = 2131362301;
	public static final int lib_my_avatar = 2131362302;
	public static final int lib_my_close_account = 2131362303;
	public static final int lib_my_collections = 2131362304;
	public static final int lib_my_email = 2131362305;
	public static final int lib_my_gift = 2131362306;
	public static final int lib_my_message = 2131362307;
	public static final int lib_my_phone_number = 2131362308;
	public static final int lib_my_themes = 2131362309;
	public static final int lib_need_red_envelope = 2131362310;
	public static final int lib_new_nickname = 2131362311;
	public static final int lib_next = 2131362312;
	public static final int lib_next_complete = 2131362313;
	public static final int lib_nickname = 2131362314;
	public static final int lib_no_content = 2131362315;
	public static final int lib_no_need_set_password = 2131362316;
	public static final int lib_no_user_login = 2131362317;
	public static final int lib_not_allow_temp_login_tip = 2131362318;
	public static final int lib_not_install_webchat = 2131362319;
	public static final int lib_obtain_gift_record = 2131362320;
	public static final int lib_one_fast_login = 2131362321;
	public static final int lib_one_key_auth_phone = 2131362322;
	public static final int lib_online_time = 2131362323;
	public static final int lib_only_support_type_qrcode = 2131362324;
	public static final int lib_other_login_method = 2131362325;
	public static final int lib_password = 2131362326;
	public static final int lib_password_not_same = 2131362327;
	public static final int lib_password_set_hint_auth_code = 2131362328;
	public static final int lib_password_set_hint_confirm = 2131362329;
	public static final int lib_password_set_send_auth_code_tips = 2131362330;
	public static final int lib_password_set_tips = 2131362331;
	public static final int lib_pay_activity_tips = 2131362332;
	public static final int lib_pay_alipay = 2131362333;
	public static final int lib_pay_back = 2131362334;
	public static final int lib_pay_cancel_payment = 2131362335;
	public static final int lib_pay_cancel_payment_warn = 2131362336;
	public static final int lib_pay_charge = 2131362337;
	public static final int lib_pay_charge_time = 2131362338;
	public static final int lib_pay_click_refresh = 2131362339;
	public static final int lib_pay_complete_account = 2131362340;
	public static final int lib_pay_confirm = 2131362341;
	public static final int lib_pay_confirm_dialog_negative = 2131362342;
	public static final int lib_pay_confirm_dialog_positive = 2131362343;
	public static final int lib_pay_confirm_pay = 2131362344;
	public static final int lib_pay_consume_mount = 2131362345;
	public static final int lib_pay_continue_payment = 2131362346;
	public static final int lib_pay_current_balance = 2131362347;
	public static final int lib_pay_error_check_net_and_restart = 2131362348;
	public static final int lib_pay_failed_please_retry = 2131362349;
	public static final int lib_pay_go_back_game = 2131362350;
	public static final int lib_pay_go_back_game_tips = 2131362351;
	public static final int lib_pay_input_correct_page = 2131362352;
	public static final int lib_pay_input_number = 2131362353;
	public static final int lib_pay_is_request_failed = 2131362354;
	public static final int lib_pay_is_requesting_data = 2131362355;
	public static final int lib_pay_evdavan_coins_balance_enough = 2131362356;
	public static final int lib_pay_evdavan_coins_balance_not_enough = 2131362357;
	public static final int lib_pay_evdavan_coins_balance_num = 2131362358;
	public static final int lib_pay_evdavan_coins_pay = 2131362359;
	public static final int lib_pay_evdavan_coins_pay_num = 2131362360;
	public static final int lib_pay_evdavan_coins_sufficient_balance = 2131362361;
	public static final int lib_pay_evdavan_coins_value = 2131362362;
	public static final int lib_pay_evdavan_conins_tips_1 = 2131362363;
	public static final int lib_pay_loading = 2131362364;
	public static final int lib_pay_meet_problem = 2131362365;
	public static final int lib_pay_need_payment = 2131362366;
	public static final int lib_pay_next = 2131362367;
	public static final int lib_pay_next_complete = 2131362368;
	public static final int lib_pay_not_support = 2131362369;
	public static final int lib_pay_order_confirm = 2131362370;
	public static final int lib_pay_order_not_pay = 2131362371;
	public static final int lib_pay_pay = 2131362372;
	public static final int lib_pay_pay_finished = 2131362373;
	public static final int lib_pay_pay_game = 2131362374;
	public static final int lib_pay_pay_has_finished = 2131362375;
	public static final int lib_pay_pay_mode = 2131362376;
	public static final int lib_pay_pay_need_finish = 2131362377;
	public static final int lib_pay_pay_no = 2131362378;
	public static final int lib_pay_pay_number_colon = 2131362379;
	public static final int lib_pay_pay_type_evdavan = 2131362380;
	public static final int lib_pay_payment_method_selected_tips = 2131362381;
	public static final int lib_pay_payment_overtime = 2131362382;
	public static final int lib_pay_payment_overtime_tips = 2131362383;
	public static final int lib_pay_please_install_new_version_weixin = 2131362384;
	public static final int lib_pay_product_name = 2131362385;
	public static final int lib_pay_qr_code_invalid = 2131362386;
	public static final int lib_pay_qr_code_scan_success = 2131362387;
	public static final int lib_pay_qr_code_tip1 = 2131362388;
	public static final int lib_pay_qr_code_tip2 = 2131362389;
	public static final int lib_pay_qr_code_title = 2131362390;
	public static final int lib_pay_remind_in_card = 2131362391;
	public static final int lib_pay_result_callback_msg = 2131362392;
	public static final int lib_pay_return_game = 2131362393;
	public static final int lib_pay_return_game_warn = 2131362394;
	public static final int lib_pay_save_to_laohubi = 2131362395;
	public static final int lib_pay_search_charge_records = 2131362396;
	public static final int lib_pay_select_payment_method = 2131362397;
	public static final int lib_pay_simulator_amount = 2131362398;
	public static final int lib_pay_simulator_commodity = 2131362399;
	public static final int lib_pay_simulator_order_num = 2131362400;
	public static final int lib_pay_simulator_qr_code_tips_1 = 2131362401;
	public static final int lib_pay_simulator_qr_code_tips_2 = 2131362402;
	public static final int lib_pay_simulator_role_name = 2131362403;
	public static final int lib_pay_success = 2131362404;
	public static final int lib_pay_success_weixin = 2131362405;
	public static final int lib_pay_warn_tips = 2131362406;
	public static final int lib_pay_wechat = 2131362407;
	public static final int lib_pay_wechat_web_completed_tips = 2131362408;
	public static final int lib_photo_total_num_tips = 2131362409;
	public static final int lib_picture = 2131362410;
	public static final int lib_please_check_terms = 2131362411;
	public static final int lib_please_login_account = 2131362412;
	public static final int lib_press_to_talk = 2131362413;
	public static final int lib_protocol_agree = 2131362414;
	public static final int lib_protocol_and = 2131362415;
	public static final int lib_protocol_content_prefix = 2131362416;
	public static final int lib_protocol_disagree = 2131362417;
	public static final int lib_publish = 2131362418;
	public static final int lib_publish_card_success = 2131362419;
	public static final int lib_pwrd = 2131362420;
	public static final int lib_qr_code_click_refresh = 2131362421;
	public static final int lib_qr_code_fail = 2131362422;
	public static final int lib_qr_code_game_login = 2131362423;
	public static final int lib_qr_code_invalid = 2131362424;
	public static final int lib_qr_code_login_confirm_tips = 2131362425;
	public static final int lib_qr_code_scan_again = 2131362426;
	public static final int lib_qr_code_scan_success = 2131362427;
	public static final int lib_qrexpired_try_again = 2131362428;
	public static final int lib_question_1 = 2131362429;
	public static final int lib_question_2 = 2131362430;
	public static final int lib_question_3 = 2131362431;
	public static final int lib_question_tips = 2131362432;
	public static final int lib_real_name = 2131362433;
	public static final int lib_real_name_authenticate_area = 2131362434;
	public static final int lib_real_name_authenticate_card_id = 2131362435;
	public static final int lib_real_name_authenticate_contact = 2131362436;
	public static final int lib_real_name_authenticate_direction_textview = 2131362437;
	public static final int lib_real_name_authenticate_phone_number = 2131362438;
	public static final int lib_real_name_authenticate_real_name = 2131362439;
	public static final int lib_real_name_below_tips = 2131362440;
	public static final int lib_real_name_can_support_15_bit = 2131362441;
	public static final int lib_real_name_check_failed = 2131362442;
	public static final int lib_real_name_check_failed_tips = 2131362443;
	public static final int lib_real_name_check_success = 2131362444;
	public static final int lib_real_name_checking = 2131362445;
	public static final int lib_real_name_commit = 2131362446;
	public static final int lib_real_name_commit_card_info_success = 2131362447;
	public static final int lib_real_name_committing_card_info = 2131362448;
	public static final int lib_real_name_confirm = 2131362449;
	public static final int lib_real_name_confirm_info = 2131362450;
	public static final int lib_real_name_get_info_failed = 2131362451;
	public static final int lib_real_name_input = 2131362452;
	public static final int lib_real_name_input_contact_hint = 2131362453;
	public static final int lib_real_name_input_id_error = 2131362454;
	public static final int lib_real_name_input_id_not_null = 2131362455;
	public static final int lib_real_name_input_name_error = 2131362456;
	public static final int lib_real_name_input_name_not_null = 2131362457;
	public static final int lib_real_name_input_phone_error = 2131362458;
	public static final int lib_real_name_input_phone_not_null = 2131362459;
	public static final int lib_real_name_modify = 2131362460;
	public static final int lib_real_name_review_failed = 2131362461;
	public static final int lib_real_name_tips_contact_auto_update = 2131362462;
	public static final int lib_real_name_under_review = 2131362463;
	public static final int lib_bind_contact_info = 2131362078;
	public static final int lib_bind_email = 2131362079;
	public static final int lib_bind_email_tips = 2131362080;
	public static final int lib_bind_link_phone = 2131362081;
	public static final int lib_bind_phone = 2131362082;
	public static final int lib_bind_phone_num = 2131362083;
	public static final int lib_bind_phone_tips = 2131362084;
	public static final int lib_bind_phone_tips_before_login = 2131362085;
	public static final int lib_bind_success = 2131362086;
	public static final int lib_bind_tortatix_account = 2131362087;
	public static final int lib_blank_publish = 2131362088;
	public static final int lib_camera = 2131362089;
	public static final int lib_can_not_input_special_expression_warn = 2131362090;
	public static final int lib_change_account = 2131362091;
	public static final int lib_change_email = 2131362092;
	public static final int lib_change_other_account = 2131362093;
	public static final int lib_change_phone = 2131362094;
	public static final int lib_check_authenticate_id_number = 2131362095;
	public static final int lib_check_authenticate_real_name = 2131362096;
	public static final int lib_common_assignment_record = 2131362097;
	public static final int lib_confirm = 2131362098;
	public static final int lib_confirm_and_exit = 2131362099;
	public static final int lib_confirm_login = 2131362100;
	public static final int lib_confirm_new = 2131362101;
	public static final int lib_connect_timeout = 2131362102;
	public static final int lib_contact_email_is = 2131362103;
	public static final int lib_contact_is = 2131362104;
	public static final int lib_contact_phone_is = 2131362105;
	public static final int lib_contact_phone_or_email = 2131362106;
	public static final int lib_continue_auth = 2131362107;
	public static final int lib_continue_complete = 2131362108;
	public static final int lib_continue_complete_info = 2131362109;
	public static final int lib_copy = 2131362110;
	public static final int lib_copy_uid_success = 2131362111;
	public static final int lib_crash = 2131362112;
	public static final int lib_current_account_been_deleted = 2131362113;
	public static final int lib_default_area_code = 2131362114;
	public static final int lib_delete = 2131362115;
	public static final int lib_device_android = 2131362116;
	public static final int lib_device_device = 2131362117;
	public static final int lib_device_has_offline = 2131362118;
	public static final int lib_device_ios = 2131362119;
	public static final int lib_device_manager = 2131362120;
	public static final int lib_device_offline_device_success = 2131362121;
	public static final int lib_device_offlining_device = 2131362122;
	public static final int lib_device_online_1 = 2131362123;
	public static final int lib_device_online_2 = 2131362124;
	public static final int lib_device_pc = 2131362125;
	public static final int lib_device_your_device = 2131362126;
	public static final int lib_dialog_cancel = 2131362127;
	public static final int lib_dialog_confirm = 2131362128;
	public static final int lib_dialog_goto = 2131362129;
	public static final int lib_dialog_start_facial = 2131362130;
	public static final int lib_email_format_incorrect = 2131362131;
	public static final int lib_enforce_realname_tips_before_login = 2131362132;
	public static final int lib_exchange_code = 2131362133;
	public static final int lib_exchange_end_time = 2131362134;
	public static final int lib_exchange_gift_record = 2131362135;
	public static final int lib_exchange_level = 2131362136;
	public static final int lib_exchange_start_time = 2131362137;
	public static final int lib_exchange_time = 2131362138;
	public static final int lib_exit_account = 2131362139;
	public static final int lib_fast_login_with_local_number = 2131362140;
	public static final int lib_force_offline = 2131362141;
	public static final int lib_forget_password = 2131362142;
	public static final int lib_forget_password_set_password = 2131362143;
	public static final int lib_forum_accessory_can_not_save = 2131362144;
	public static final int lib_forum_accessory_illegal_upload = 2131362145;
	public static final int lib_forum_account_not_activite = 2131362146;
	public static final int lib_forum_account_not_login = 2131362147;
	public static final int lib_forum_can_not_apply_task = 2131362148;
	public static final int lib_forum_can_not_reply_by_lock = 2131362149;
	public static final int lib_forum_can_not_send_empty_message = 2131362150;
	public static final int lib_forum_can_not_send_to_self = 2131362151;
	public static final int lib_forum_can_not_send_to_self_1 = 2131362152;
	public static final int lib_forum_can_not_use_hide_code = 2131362153;
	public static final int lib_forum_can_not_use_send_message = 2131362154;
	public static final int lib_forum_can_public_by_special = 2131362155;
	public static final int lib_forum_commit_error = 2131362156;
	public static final int lib_forum_content_not_good = 2131362157;
	public static final int lib_forum_data_error = 2131362158;
	public static final int lib_forum_db_link_error = 2131362159;
	public static final int lib_forum_dest_theme_is_not_exist = 2131362160;
	public static final int lib_forum_failed = 2131362161;
	public static final int lib_forum_group_count_can_not_below_two = 2131362162;
	public static final int lib_forum_group_count_out = 2131362163;
	public static final int lib_forum_group_message_limit = 2131362164;
	public static final int lib_forum_have_finished_card = 2131362165;
	public static final int lib_forum_have_no_permission_to_publish = 2131362166;
	public static final int lib_forum_have_not_permission = 2131362167;
	public static final int lib_forum_have_not_permission_to_publish = 2131362168;
	public static final int lib_forum_have_not_permission_to_reply = 2131362169;
	public static final int lib_forum_have_not_permission_to_this_area = 2131362170;
	public static final int lib_forum_have_not_permission_to_visit = 2131362171;
	public static final int lib_forum_have_not_permission_to_visit_card = 2131362172;
	public static final int lib_forum_have_not_permission_to_visit_forum = 2131362173;
	public static final int lib_forum_have_not_to_publish_by_chacking = 2131362174;
	public static final int lib_forum_illegal_operate = 2131362175;
	public static final int lib_forum_information = 2131362176;
	public static final int lib_forum_inner_server_error = 2131362177;
	public static final int lib_forum_interface_file_not_exist = 2131362178;
	public static final int lib_forum_interface_not_exist = 2131362179;
	public static final int lib_forum_interface_param_input_error = 2131362180;
	public static final int lib_forum_limit_hours = 2131362181;
	public static final int lib_forum_need_login = 2131362182;
	public static final int lib_forum_no_permission_sendto_dest_user = 2131362183;
	public static final int lib_forum_no_permission_to_send = 2131362184;
	public static final int lib_forum_not_bind_phone_or_realname = 2131362185;
	public static final int lib_forum_not_find_space = 2131362186;
	public static final int lib_forum_not_group_message = 2131362187;
	public static final int lib_forum_not_match_card = 2131362188;
	public static final int lib_forum_not_permit_content = 2131362189;
	public static final int lib_forum_not_private_message = 2131362190;
	public static final int lib_forum_not_real_name = 2131362191;
	public static final int lib_forum_not_repeat_save = 2131362192;
	public static final int lib_forum_not_support_extend = 2131362193;
	public static final int lib_forum_not_upload_to_server = 2131362194;
	public static final int lib_forum_operate_error = 2131362195;
	public static final int lib_forum_param_error = 2131362196;
	public static final int lib_forum_points_not_enough = 2131362197;
	public static final int lib_forum_publish_limit_by_hours = 2131362198;
	public static final int lib_forum_publish_null_type = 2131362199;
	public static final int lib_forum_publish_success_need_check = 2131362200;
	public static final int lib_forum_publish_too_short = 2131362201;
	public static final int lib_forum_receiver_is_null = 2131362202;
	public static final int lib_forum_reply_need_checking = 2131362203;
	public static final int lib_forum_reply_times_limit = 2131362204;
	public static final int lib_forum_reply_times_out = 2131362205;
	public static final int lib_forum_reply_too_short = 2131362206;
	public static final int lib_forum_save_pic_failed = 2131362207;
	public static final int lib_forum_save_pic_to = 2131362208;
	public static final int lib_forum_search_not_have_area = 2131362209;
	public static final int lib_forum_search_out_date = 2131362210;
	public static final int lib_forum_search_too_many = 2131362211;
	public static final int lib_forum_search_too_short = 2131362212;
	public static final int lib_forum_select_pic_file = 2131362213;
	public static final int lib_forum_send_message_limit = 2131362214;
	public static final int lib_forum_send_message_limit_two = 2131362215;
	public static final int lib_forum_send_message_to_no_friend = 2131362216;
	public static final int lib_forum_session_not_exist = 2131362217;
	public static final int lib_forum_shut_search = 2131362218;
	public static final int lib_forum_sign_verify_error = 2131362219;
	public static final int lib_forum_sign_verify_invalid = 2131362220;
	public static final int lib_forum_space_has_locked = 2131362221;
	public static final int lib_forum_space_lock = 2131362222;
	public static final int lib_forum_space_not_exist = 2131362223;
	public static final int lib_forum_special_area_not_exist = 2131362224;
	public static final int lib_forum_success = 2131362225;
	public static final int lib_forum_the_other_reject_you = 2131362226;
	public static final int lib_forum_theme_not_exist_or_checking = 2131362227;
	public static final int lib_forum_theme_or_content_null = 2131362228;
	public static final int lib_forum_theme_too_long = 2131362229;
	public static final int lib_forum_token_error = 2131362230;
	public static final int lib_forum_token_verify_error = 2131362231;
	public static final int lib_forum_too_short = 2131362232;
	public static final int lib_forum_uid_not_exist = 2131362233;
	public static final int lib_forum_unknown_define_operate = 2131362234;
	public static final int lib_forum_unknown_error = 2131362235;
	public static final int lib_forum_upload_day_limit = 2131362236;
	public static final int lib_forum_upload_error = 2131362237;
	public static final int lib_forum_upload_too_big_file = 2131362238;
	public static final int lib_forum_upload_too_big_file_by_day = 2131362239;
	public static final int lib_forum_upload_too_big_file_by_type = 2131362240;
	public static final int lib_forum_user_noexist_or_freeze = 2131362241;
	public static final int lib_forum_user_not_permit = 2131362242;
	public static final int lib_forum_user_only_receive_message_from_friend = 2131362243;
	public static final int lib_forum_wechat_request = 2131362244;
	public static final int lib_forum_wechat_send_failed = 2131362245;
	public static final int lib_forum_wechat_version_not_support_moments = 2131362246;
	public static final int lib_forum_your_info_can_not_save = 2131362247;
	public static final int lib_forum_your_save_not_exist = 2131362248;
	public static final int lib_game_activate_title = 2131362249;
	public static final int lib_game_name = 2131362250;
	public static final int lib_getting_info = 2131362251;
	public static final int lib_gift_about = 2131362252;
	public static final int lib_gift_content = 2131362253;
	public static final int lib_gift_count = 2131362254;
	public static final int lib_gift_exchange = 2131362255;
	public static final int lib_gift_info = 2131362256;
	public static final int lib_has_no_permissions = 2131362257;
	public static final int lib_has_realnamed_tips = 2131362258;
	public static final int lib_has_send_success = 2131362259;
	public static final int lib_have_finished_all_message = 2131362260;
	public static final int lib_history_message = 2131362261;
	public static final int lib_init_app_error = 2131362262;
	public static final int lib_input_activation_num = 2131362263;
	public static final int lib_input_authcode = 2131362264;
	public static final int lib_input_email = 2131362265;
	public static final int lib_input_password = 2131362266;
	public static final int lib_input_phone = 2131362267;
	public static final int lib_input_promotion_code = 2131362268;
	public static final int lib_input_theme_category = 2131362269;
	public static final int lib_input_theme_content = 2131362270;
	public static final int lib_input_theme_title = 2131362271;
	public static final int lib_is_getting_third_address = 2131362272;
	public static final int lib_is_setting_account = 2131362273;
	public static final int lib_is_setting_password = 2131362274;
	public static final int lib_evdavan_email = 2131362275;
	public static final int lib_evdavan_email_account = 2131362276;
	public static final int lib_evdavan_email_tips = 2131362277;
	public static final int lib_evdavan_loading = 2131362278;
	public static final int lib_evdavan_phone_account = 2131362279;
	public static final int lib_evdavan_refresh_tips = 2131362280;
	public static final int lib_last_login_time = 2131362281;
	public static final int lib_last_publish = 2131362282;
	public static final int lib_last_visit = 2131362283;
	public static final int lib_link = 2131362284;
	public static final int lib_loading_wait_msg = 2131362285;
	public static final int lib_log_upload = 2131362286;
	public static final int lib_login = 2131362287;
	public static final int lib_login_account_error = 2131362288;
	public static final int lib_login_confirm_title = 2131362289;
	public static final int lib_login_error = 2131362290;
	public static final int lib_login_error_and_relogin = 2131362291;
	public static final int lib_login_failed = 2131362292;
	public static final int lib_login_network_error = 2131362293;
	public static final int lib_login_tips = 2131362294;
	public static final int lib_logining = 2131362295;
	public static final int lib_message_keyboard = 2131362296;
	public static final int lib_message_voice = 2131362297;
	public static final int lib_message_voice_second = 2131362298;
	public static final int lib_modify_nick_error = 2131362299;
	public static final int lib_modify_password = 2131362300;

		public static final int lib_realname_click_modify=2131362464;
		public static final int lib_rebind_times_remain=2131362465;
		public static final int lib_rebind_times_remain_limit=2131362466;
		public static final int lib_receive_voice_auth_code=2131362467;
		public static final int lib_recent_play_game=2131362468;
		public static final int lib_refresh_and_rescan=2131362469;
		public static final int lib_register_time=2131362470;
		public static final int lib_release_to_over=2131362471;
		public static final int lib_relieve_link=2131362472;
		public static final int lib_reply=2131362473;
		public static final int lib_reply_subject=2131362474;
		public static final int lib_rescan=2131362475;
		public static final int lib_scan_code_title=2131362476;
		public static final int lib_scan_failed=2131362477;
		public static final int lib_scan_invalid_code=2131362478;
		public static final int lib_search=2131362479;
		public static final int lib_search_key_hint=2131362480;
		public static final int lib_secure_input_auth_code=2131362481;
		public static final int lib_security_cert=2131362482;
		public static final int lib_security_send_auth_code=2131362483;
		public static final int lib_select_account=2131362484;
		public static final int lib_select_from_album=2131362485;
		public static final int lib_select_other_login_method=2131362486;
		public static final int lib_select_photo_from_album=2131362487;
		public static final int lib_select_photo_from_takepicture=2131362488;
		public static final int lib_send_again=2131362489;
		public static final int lib_send_auth_code_problem=2131362490;
		public static final int lib_send_auth_code_resend=2131362491;
		public static final int lib_send_auth_code_tips=2131362492;
		public static final int lib_send_auth_code_verify_failed=2131362493;
		public static final int lib_send_auth_code_verifying=2131362494;
		public static final int lib_send_authcode=2131362495;
		public static final int lib_send_authcode_tips_new=2131362496;
		public static final int lib_send_confirm=2131362497;
		public static final int lib_send_content=2131362498;
		public static final int lib_send_content_hint=2131362499;
		public static final int lib_send_message=2131362500;
		public static final int lib_send_phone_tips=2131362501;
		public static final int lib_send_subject=2131362502;
		public static final int lib_send_to_users_hint=2131362503;
		public static final int lib_send_voice_auth_code_tips=2131362504;
		public static final int lib_sending=2131362505;
		public static final int lib_sending_auth_code=2131362506;
		public static final int lib_serve_items=2131362507;
		public static final int lib_serve_terms_agree=2131362508;
		public static final int lib_serve_terms_disagree=2131362509;
		public static final int lib_serve_terms_tips=2131362510;
		public static final int lib_set_password_next_time_tips=2131362511;
		public static final int lib_set_password_tips=2131362512;
		public static final int lib_share_to=2131362513;
		public static final int lib_share_to_weibo=2131362514;
		public static final int lib_share_to_weibo_content=2131362515;
		public static final int lib_show_iamge=2131362516;
		public static final int lib_sign_in_to_agree=2131362517;
		public static final int lib_sign_invalid=2131362518;
		public static final int lib_sina=2131362519;
		public static final int lib_sms_login=2131362520;
		public static final int lib_startFloatView_context_error=2131362521;
		public static final int lib_submit_activation_num=2131362522;
		public static final int lib_switch_to_facial_authentication=2131362523;
		public static final int lib_switch_to_mobile_authentication=2131362524;
		public static final int lib_tencent=2131362525;
		public static final int lib_theme_has_saved=2131362526;
		public static final int lib_theme_is_praising=2131362527;
		public static final int lib_theme_my_reply=2131362528;
		public static final int lib_theme_only_author=2131362529;
		public static final int lib_theme_refresh_card=2131362530;
		public static final int lib_theme_reverse_order_view=2131362531;
		public static final int lib_theme_save_card=2131362532;
		public static final int lib_theme_view_all=2131362533;
		public static final int lib_third_bind_tortatix_account=2131362534;
		public static final int lib_tip_serve_terms_agree=2131361813;
		public static final int lib_tip_serve_terms_disagree=2131361814;
		public static final int lib_tip_serve_terms_tips=2131361815;
		public static final int lib_tips_bind_link_phone_success=2131362535;
		public static final int lib_tips_bound_phone=2131362536;
		public static final int lib_tips_captcha_ticket_invalid=2131362537;
		public static final int lib_tips_captcha_verify_finish=2131362538;
		public static final int lib_tips_change_avatar=2131362539;
		public static final int lib_tips_copy_clipboard=2131362540;
		public static final int lib_tips_fas_check_passed=2131362541;
		public static final int lib_tips_fas_error_btn_cancel=2131362542;
		public static final int lib_tips_fas_error_btn_retry=2131362543;
		public static final int lib_tips_fas_error_message=2131362544;
		public static final int lib_tips_fas_error_retry_message=2131362545;
		public static final int lib_tips_fas_rule_btn_negative=2131362546;
		public static final int lib_tips_fas_rule_btn_positive=2131362547;
		public static final int lib_tips_fas_rule_message=2131362548;
		public static final int lib_tips_link_tortatix_account=2131362549;
		public static final int lib_tips_link_tortatix_account_success=2131362550;
		public static final int lib_tips_need_add_contact_info=2131362551;
		public static final int lib_tips_nickname_duplicate=2131362552;
		public static final int lib_tips_nickname_not_empty=2131362553;
		public static final int lib_tips_security_cellphone=2131362554;
		public static final int lib_tips_security_facial=2131362555;
		public static final int lib_tips_storage_error=2131362556;
		public static final int lib_tips_third_login_sensitive_info_message=2131362557;
		public static final int lib_tips_third_login_sensitive_info_title=2131362558;
		public static final int lib_tips_title=2131362559;
		public static final int lib_tips_unbind_link_phone=2131362560;
		public static final int lib_tips_unbind_wm_passport=2131362561;
		public static final int lib_tips_vanguard_safe_content=2131362562;
		public static final int lib_tips_vanguard_safe_title=2131362563;
		public static final int lib_title_number=2131362564;
		public static final int lib_toast_has_realnamed_tips=2131362565;
		public static final int lib_toast_no_uid=2131362566;
		public static final int lib_toast_not_login=2131362567;
		public static final int lib_too_short_time_warning=2131362568;
		public static final int lib_uid_and_colon=2131362569;
		public static final int lib_un_enforce_realname_default_tips=2131362570;
		public static final int lib_up_assignment_record=2131362571;
		public static final int lib_update_password_success=2131362572;
		public static final int lib_updating_nickname=2131362573;
		public static final int lib_updating_nickname_succeed=2131362574;
		public static final int lib_uploading_failed=2131362575;
		public static final int lib_uploading_head_img=2131362576;
		public static final int lib_uploading_succeed=2131362577;
		public static final int lib_use_proper_client_scan=2131362578;
		public static final int lib_user_cancel=2131362579;
		public static final int lib_user_group=2131362580;
		public static final int lib_user_help=2131362581;
		public static final int lib_user_name=2131362582;
		public static final int lib_userid_not_exist=2131362583;
		public static final int lib_vanguard_safe_btn_confirm=2131362584;
		public static final int lib_verify_failed=2131362585;
		public static final int lib_verify_gm_failed=2131362586;
		public static final int lib_verify_you_identity_info=2131362587;
		public static final int lib_verifying=2131362588;
		public static final int lib_verifying_account_and_password=2131362589;
		public static final int lib_visitor=2131362590;
		public static final int lib_tortatix_native_hint_account=2131362591;
		public static final int lib_tortatix_native_login_title=2131362592;
		public static final int lib_tortatix_pass=2131362593;
		public static final int lib_tortatix_personal_information_policy=2131362594;
		public static final int lib_tortatix_user_agreement=2131362595;
		public static final int lib_wbcloud_dialog_tips_text=2131362596;
		public static final int lib_wbcloud_dialog_tips_title=2131362597;
		public static final int lib_weixin=2131362598;
		public static final int lib_welcome_back=2131362599;
		public static final int lib_zxing_error=2131362600;
		public static final int lib_zxing_msg_default_status=2131362601;
		public static final int listisTop_game_invite=2131362602;
		public static final int listisTop_num_game_invite=2131362603;
		public static final int listisTop_num_info=2131362604;
		public static final int listisTop_title=2131362605;
		public static final int login_account_logged_tip=2131362606;

		public static final int mx_cache_dir_permission_error= 2131361816 ;
		public static final int mx_db_dir_permission_error= 2131361817 ;
		public static final int mx_failed= 2131361818 ;
		public static final int mx_http_init_failed= 2131361819 ;
		public static final int mx_init_failed= 2131361820 ;
		public static final int mx_invalid_cache_dir= 2131361821 ;
		public static final int mx_invalid_db_dir= 2131361822 ;
		public static final int mx_invalid_log_dir= 2131361823 ;
		public static final int mx_log_dir_permission_Error= 2131361824 ;
		public static final int mx_log_init_failed= 2131361825 ;
		public static final int mx_login_failed= 2131361826 ;
		public static final int mx_null_callback= 2131361827 ;
		public static final int mx_null_device_id= 2131361828 ;
		public static final int mx_send_message_failed= 2131361829;


		public static final int pay_alert_dialog_msg=2131362607;
		public static final int pay_alert_dialog_negative_text=2131362608;
		public static final int pay_alert_dialog_negative_text_blank=2131362609;
		public static final int pay_alert_dialog_positive_text=2131362610;
		public static final int pay_alert_dialog_positive_text_blank=2131362611;

		public static final int perm_cancel= 2131361830 ;
		public static final int perm_confirm= 2131361831 ;
		public static final int perm_retry= 2131361832 ;
		public static final int perm_setting= 2131361833 ;
		public static final int perm_warn= 2131361834 ;
		public static final int rule_password=2131362612;
		public static final int status_bar_notification_info_overflow=2131362613;
		public static final int system_default_channel= 2131361835 ;
		public static final int tap_event_switch_tips=2131362614;


		public static final int tip_network_util_1= 2131361836 ;
		public static final int ugckit_does_not_support_android_version_below_4_3= 2131361837 ;
		public static final int ugckit_video_cutter_activity_load_video_success_already_picked= 2131361838 ;
		public static final int ugckit_video_cutter_activity_oncreate_an_unknown_error_occurred_the_path_cannot_be_empty= 2131361839 ;
		public static final int ugckit_video_cutter_activity_video_main_handler_edit_failed= 2131361840 ;
		public static final int ugckit_video_cutting= 2131361841 ;
		public static final int ugckit_video_editer_activity_cancel_video_generation= 2131361842 ;


		public static final int wbcf_light_get_pic_failed=2131362615;
		public static final int wbcf_open_camera_permission=2131362616;
		public static final int wbcf_request_fail=2131362617;
		public static final int wp_act_domain_invalid= 2131361843 ;
		public static final int wp_act_error_app_not_implement= 2131361844 ;
		public static final int wp_act_error_cancel= 2131361845 ;
		public static final int wp_act_error_function_not_exist= 2131361846 ;
		public static final int wp_act_error_net= 2131361847 ;
		public static final int wp_act_error_no_permission= 2131361848 ;
		public static final int wp_act_error_param= 2131361849 ;
		public static final int wp_act_img_js_failed= 2131361850 ;
		public static final int wp_act_img_js_success= 2131361851 ;
		public static final int wp_act_img_select= 2131361852 ;
		public static final int wp_act_net_error= 2131361853 ;
		public static final int wp_act_net_error_close= 2131361854 ;
		public static final int wp_act_net_error_retry= 2131361855 ;
		public static final int wp_act_net_error_tip= 2131361856 ;
		public static final int wp_act_panel_input_content= 2131361857 ;
		public static final int wp_act_panel_send= 2131361858 ;
		public static final int wp_act_security_domain_tip= 2131361859 ;
		public static final int wp_act_service_toast_text= 2131361860 ;
		public static final int wp_act_tip_blue_connect= 2131361861 ;
		public static final int wp_act_tip_blue_connect_permission= 2131361862 ;
		public static final int wp_act_tip_mic_permission= 2131361863 ;
		public static final int wp_act_tip_microphone= 2131361864 ;
		public static final int wp_act_tip_open_camera= 2131361865 ;
		public static final int wp_act_tip_open_camera_and_storage_permission= 2131361866 ;
		public static final int wp_act_tip_open_camera_permission= 2131361867 ;
		public static final int wp_act_tip_open_files= 2131361868 ;
		public static final int wp_act_tip_open_type_camera= 2131361869 ;
		public static final int wp_act_tip_read_external_storage= 2131361870 ;
		public static final int wp_act_tip_read_write_storage= 2131361871 ;
		public static final int wp_act_tip_retry_permission= 2131361872 ;
		public static final int wp_act_tip_write_external_storage= 2131361873 ;
		public static final int wp_act_web_first_page= 2131361874 ;
		public static final int wp_act_web_last_page= 2131361875 ;
		public static final int wp_friend_img_album_finish= 2131361876 ;
		public static final int wp_friend_img_album_next= 2131361877 ;
		public static final int wp_friend_permission_album= 2131361878 ;
		public static final int wp_friend_permission_denied= 2131361879 ;
		public static final int wp_friend_permission_hint= 2131361880 ;
		public static final int wp_friend_permission_need= 2131361881 ;
		public static final int wp_friend_permission_retry= 2131361882 ;
		public static final int wp_log_start_success= 2131361883 ;


		public static final int wellevia_permission_language=2131362618;
		public static final int wellevia_permission_perm_cancel=2131362619;
		public static final int wellevia_permission_perm_confirm=2131362620;
		public static final int wellevia_permission_perm_retry=2131362621;
		public static final int wellevia_permission_perm_settings=2131362622;
		public static final int zxing_button_ok=2131362623;
		public static final int zxing_msg_camera_framework_bug=2131362624;
  }

	public static final class raw {
		public static final int act_sdk_host = 2131296256;
		public static final int license = 2131296257;
		public static final int license_cpu_features = 2131296258;
		public static final int license_dav1d = 2131296259;
		public static final int license_expat = 2131296260;
		public static final int license_fontconfig = 2131296261;
		public static final int license_freetype = 2131296262;
		public static final int license_fribidi = 2131296263;
		public static final int license_giflib = 2131296264;
		public static final int license_gmp = 2131296265;
		public static final int license_gnutls = 2131296266;
		public static final int license_harfbuzz = 2131296267;
		public static final int license_jpeg = 2131296268;
		public static final int license_kvazaar = 2131296269;
		public static final int license_lame = 2131296270;
		public static final int license_libass = 2131296271;
		public static final int license_libiconv = 2131296272;
		public static final int license_libilbc = 2131296273;
		public static final int license_libogg = 2131296274;
		public static final int license_libpng = 2131296275;
		public static final int license_libsndfile = 2131296276;
		public static final int license_libtheora = 2131296277;
		public static final int license_libuuid = 2131296278;
		public static final int license_libvidstab = 2131296279;
		public static final int license_libvorbis = 2131296280;
		public static final int license_libvpx = 2131296281;
		public static final int license_libwebp = 2131296282;
		public static final int license_libxml2 = 2131296283;
		public static final int license_nettle = 2131296284;
		public static final int license_opencore_amr = 2131296285;
		public static final int license_opus = 2131296286;
		public static final int license_shine = 2131296287;
		public static final int license_snappy = 2131296288;
		public static final int license_soxr = 2131296289;
		public static final int license_speex = 2131296290;
		public static final int license_tiff = 2131296291;
		public static final int license_twolame = 2131296292;
		public static final int license_vo_amrwbenc = 2131296293;
		public static final int license_x264 = 2131296294;
		public static final int license_x265 = 2131296295;
		public static final int license_xvidcore = 2131296296;
		public static final int license_zimg = 2131296297;
		public static final int source = 2131296298;
		public static final int zxing_beep = 2131296299;
		public static final int fas_scan_video = 2131296300;
		public static final int ormlite_config = 2131296301;
		public static final int wbcf_blinking = 2131296302;
		public static final int wbcf_keep_face_in = 2131296303;
		public static final int wbcf_open_mouth = 2131296304;
		public static final int wbcf_shake_head = 2131296305;
	}

	public static final class mipmap {
		public static final int app_icon = 2131230720;
		public static final int app_icon_round = 2131230721;
		public static final int wbcf_back = 2131230722;
		public static final int wbcf_change_camera_facing = 2131230723;
		public static final int wbcf_permission_icon = 2131230724;
		public static final int wbcf_protocal_b = 2131230725;
		public static final int wbcf_protocol_checked_b = 2131230726;
		public static final int wbcf_protocol_triangel = 2131230727;
		public static final int wbcf_protocol_uncheck_b = 2131230728;
	}

  public static final class id {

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

    public static final int wp_item_img = 2131099820;

    public static final int wp_item_img_blur = 2131099821;

    public static final int wellevia_album_tvBack = 2131099894;

    public static final int wellevia_album_tvSave = 2131099895;

    public static final int wp_item_img_frame = 2131099822;

    public static final int wellevia_album_tv_choose_duration = 2131099896;

    public static final int wp_item_selector_num = 2131099823;

    public static final int wellevia_album_tv_msg = 2131099897;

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

    public static final int tap_toast_text;

    static {
      tap_toast_text = 2131100283;
    }
  }

  public static final class font {

    public static final int taptap_ratings_bold = 2131623936;
  }

    public static final class drawable {
        public static final int bg_avatar_circle=0x7f050082;
        public static final int bg_loading=0x7f050083;
        public static final int bg_tap_toast=0x7f050084;
        public static final int cancel=0x7f050085;
        public static final int cancel_pressed=0x7f050086;
        public static final int console_input_bg=0x7f050000;
        public static final int fas_iv_close=0x7f050087;
        public static final int fas_iv_face_frame=0x7f050088;
        public static final int fas_iv_frame=0x7f050089;
        public static final int fas_iv_loading=0x7f05008a;
        public static final int fas_iv_mask=0x7f05008b;
        public static final int fas_iv_scan=0x7f05008c;
        public static final int fas_iv_view_bg=0x7f05008d;
        public static final int fas_loading_anim=0x7f05008e;
        public static final int ic_webview_close=0x7f05008f;
        public static final int evdavan_account_avatar=0x7f050090;
        public static final int evdavan_account_avatar_gm=0x7f050091;
        public static final int evdavan_account_delete=0x7f050092;
        public static final int evdavan_account_manage_bg=0x7f050093;
        public static final int evdavan_account_manager_icon=0x7f050094;
        public static final int evdavan_agree_privacy_checked=0x7f050095;
        public static final int evdavan_agree_privacy_normal=0x7f050096;
        public static final int evdavan_alert_bg=0x7f050097;
        public static final int evdavan_alert_btn_divider=0x7f050098;
        public static final int evdavan_alert_group_bg=0x7f050099;
        public static final int evdavan_alert_negative_bg=0x7f05009a;
        public static final int evdavan_alert_positive_bg=0x7f05009b;
        public static final int evdavan_arrow_right=0x7f05009c;
        public static final int evdavan_arrow_right_gray=0x7f05009d;
        public static final int evdavan_bg_order=0x7f05009e;
        public static final int evdavan_btn_center_verify_retry_disable=0x7f05009f;
        public static final int evdavan_btn_center_verify_retry_normal=0x7f0500a0;
        public static final int evdavan_btn_change_account_bg=0x7f0500a1;
        public static final int evdavan_btn_login_bg=0x7f0500a2;
        public static final int evdavan_btn_login_bg_disable=0x7f0500a3;
        public static final int evdavan_btn_login_bg_grey=0x7f0500a4;
        public static final int evdavan_btn_login_bg_normal=0x7f0500a5;
        public static final int evdavan_btn_password_set_retry_bg=0x7f0500a6;
        public static final int evdavan_btn_password_set_retry_bg_disable=0x7f0500a7;
        public static final int evdavan_btn_password_set_retry_bg_normal=0x7f0500a8;
        public static final int evdavan_btn_person_center_bg=0x7f0500a9;
        public static final int evdavan_btn_person_center_bg_disable=0x7f0500aa;
        public static final int evdavan_btn_person_center_bg_normal=0x7f0500ab;
        public static final int evdavan_btn_secure_auth_cancel_bg=0x7f0500ac;
        public static final int evdavan_btn_secure_auth_confirm_bg=0x7f0500ad;
        public static final int evdavan_btn_user_terms_agree_bg=0x7f0500ae;
        public static final int evdavan_btn_user_terms_disagree_bg=0x7f0500af;
        public static final int evdavan_btn_verify_retry_bg=0x7f0500b0;
        public static final int evdavan_btn_verify_retry_center_bg=0x7f0500b1;
        public static final int evdavan_btn_verify_retry_disable=0x7f0500b2;
        public static final int evdavan_btn_verify_retry_normal=0x7f0500b3;
        public static final int evdavan_checkbox_agree_privacy_bg=0x7f0500b4;
        public static final int evdavan_checkbox_pay_type_checked=0x7f0500b5;
        public static final int evdavan_checkbox_pay_type_normal=0x7f0500b6;
        public static final int evdavan_checkbox_pay_type_selector=0x7f0500b7;
        public static final int evdavan_copy_uid=0x7f0500b8;
        public static final int evdavan_device_manager_icon=0x7f0500b9;
        public static final int evdavan_dialog_loading_bg=0x7f0500ba;
        public static final int evdavan_dialog_loading_icon=0x7f0500bb;
        public static final int evdavan_dialog_loading_stop=0x7f0500bc;
        public static final int evdavan_ic_input_clear=0x7f0500bd;
        public static final int evdavan_ic_order_alipay=0x7f0500be;
        public static final int evdavan_ic_order_huabei=0x7f0500bf;
        public static final int evdavan_ic_order_evdavan_currency=0x7f0500c0;
        public static final int evdavan_ic_order_wechat=0x7f0500c1;
        public static final int evdavan_ic_title_back=0x7f0500c2;
        public static final int evdavan_ic_title_close=0x7f0500c3;
        public static final int evdavan_ic_title_forward=0x7f0500c4;
        public static final int evdavan_ic_title_open_browser=0x7f0500c5;
        public static final int evdavan_ic_title_refresh=0x7f0500c6;
        public static final int evdavan_layout_bg_auth_corners=0x7f0500c7;
        public static final int evdavan_layout_bg_big_corners=0x7f0500c8;
        public static final int evdavan_layout_bg_small_corners=0x7f0500c9;
        public static final int evdavan_layout_bg_start_corners=0x7f0500ca;
        public static final int evdavan_log_upload_custom=0x7f0500cb;
        public static final int evdavan_log_upload_general=0x7f0500cc;
        public static final int evdavan_login_edittext_bg=0x7f0500cd;
        public static final int evdavan_logo_260_48=0x7f0500ce;
        public static final int evdavan_logo_black_260_48=0x7f0500cf;
        public static final int evdavan_logo_user_terms=0x7f0500d0;
        public static final int evdavan_manage_login_device_android=0x7f0500d1;
        public static final int evdavan_manage_login_device_harmony=0x7f0500d2;
        public static final int evdavan_manage_login_device_ios=0x7f0500d3;
        public static final int evdavan_manage_login_device_pc=0x7f0500d4;
        public static final int evdavan_manager_login_other_device=0x7f0500d5;
        public static final int evdavan_net_error=0x7f0500d6;
        public static final int evdavan_password_hide=0x7f0500d7;
        public static final int evdavan_password_open=0x7f0500d8;
        public static final int evdavan_pay_type_item_bg=0x7f0500d9;
        public static final int evdavan_person_center_menu_item_bg=0x7f0500da;
        public static final int evdavan_port_btn_center_verify_retry_disable=0x7f0500db;
        public static final int evdavan_port_btn_center_verify_retry_normal=0x7f0500dc;
        public static final int evdavan_port_btn_change_account_bg=0x7f0500dd;
        public static final int evdavan_port_btn_change_account_bg_disable=0x7f0500de;
        public static final int evdavan_port_btn_change_account_bg_normal=0x7f0500df;
        public static final int evdavan_port_btn_person_center_bg=0x7f0500e0;
        public static final int evdavan_port_btn_person_center_bg_disable=0x7f0500e1;
        public static final int evdavan_port_btn_person_center_bg_normal=0x7f0500e2;
        public static final int evdavan_port_btn_secure_auth_cancel_bg=0x7f0500e3;
        public static final int evdavan_port_btn_secure_auth_confirm_bg=0x7f0500e4;
        public static final int evdavan_port_btn_user_terms_agree_bg=0x7f0500e5;
        public static final int evdavan_port_btn_user_terms_disagree_bg=0x7f0500e6;
        public static final int evdavan_port_btn_verify_retry_center_bg=0x7f0500e7;
        public static final int evdavan_port_layout_bg_big_corners=0x7f0500e8;
        public static final int evdavan_port_layout_bg_small_corners=0x7f0500e9;
        public static final int evdavan_port_layout_bg_start_corners=0x7f0500ea;
        public static final int evdavan_progress_horizontal=0x7f0500eb;
        public static final int evdavan_real_name_icon=0x7f0500ec;
        public static final int evdavan_secure_auth_switch=0x7f0500ed;
        public static final int evdavan_select_drop_down_arrow=0x7f0500ee;
        public static final int evdavan_user_help_icon=0x7f0500ef;
        public static final int evdavan_vanguard_safe_tips=0x7f0500f0;
        public static final int evdavan_verify_code_bg=0x7f0500f1;
        public static final int evdavan_verify_problem_solid_color_selector=0x7f0500f2;
        public static final int evdavan_voice_auth_tips_bg=0x7f0500f3;
        public static final int lib_attention_matters=0x7f0500f4;
        public static final int lib_background_auth_voice_btn=0x7f0500f5;
        public static final int lib_background_qr_code_refresh=0x7f0500f6;
        public static final int lib_clear_check_identification=0x7f0500f7;
        public static final int lib_fatigue_cdkey__icon_timeout=0x7f050001;
        public static final int lib_fatigue_cdkey_icon_close=0x7f050002;
        public static final int lib_fatigue_cdkey_input_bg=0x7f050003;
        public static final int lib_fatigue_cdkey_loading=0x7f050004;
        public static final int lib_fatigue_cdkey_loading_src=0x7f050005;
        public static final int lib_fatigue_certify_edit_clear_delete=0x7f050006;
        public static final int lib_fatigue_certify_edit_info_background=0x7f050007;
        public static final int lib_fatigue_loading_icon=0x7f050008;
        public static final int lib_fill_content=0x7f0500f8;
        public static final int lib_floatview_community_normal=0x7f0500f9;
        public static final int lib_floatview_community_press=0x7f0500fa;
        public static final int lib_floatview_community_selector=0x7f0500fb;
        public static final int lib_floatview_logo_normal=0x7f0500fc;
        public static final int lib_floatview_logo_press=0x7f0500fd;
        public static final int lib_floatview_logo_selector=0x7f0500fe;
        public static final int lib_floatview_personage_normal=0x7f0500ff;
        public static final int lib_floatview_personage_press=0x7f050100;
        public static final int lib_floatview_personage_selector=0x7f050101;
        public static final int lib_floatview_small_logo_selector=0x7f050102;
        public static final int lib_floatview_small_normal=0x7f050103;
        public static final int lib_floatview_small_press=0x7f050104;
        public static final int lib_floatview_spread_bg=0x7f050105;
        public static final int lib_floatview_spread_left=0x7f050106;
        public static final int lib_floatview_spread_right=0x7f050107;
        public static final int lib_floatview_windows_bg=0x7f050108;
        public static final int lib_icon_qr_code_fail=0x7f050109;
        public static final int lib_evdavan_email_normal=0x7f05010a;
        public static final int lib_evdavan_normal=0x7f05010b;
        public static final int lib_login_close_normal=0x7f05010c;
        public static final int lib_login_close_press=0x7f05010d;
        public static final int lib_login_close_selector=0x7f05010e;
        public static final int lib_login_scan_code=0x7f05010f;
        public static final int lib_logo_300_58=0x7f050110;
        public static final int lib_nick_icon_temp=0x7f050111;
        public static final int lib_pwrd_normal=0x7f050112;
        public static final int lib_qq_normal=0x7f050113;
        public static final int lib_red_point=0x7f050114;
        public static final int lib_scan_code_left_bottom=0x7f050115;
        public static final int lib_scan_code_left_top=0x7f050116;
        public static final int lib_scan_code_right_bottom=0x7f050117;
        public static final int lib_scan_code_right_top=0x7f050118;
        public static final int lib_scan_line=0x7f050119;
        public static final int lib_scan_tick=0x7f05011a;
        public static final int lib_seperate_line_port=0x7f05011b;
        public static final int lib_seperate_line_port_dot=0x7f05011c;
        public static final int lib_sina_normal=0x7f05011d;
        public static final int lib_taptap_normal=0x7f05011e;
        public static final int lib_tip_arrow_left=0x7f050009;
        public static final int lib_tip_background_white=0x7f05000a;
        public static final int lib_tip_button_blue_background=0x7f05000b;
        public static final int lib_tip_button_blue_normal=0x7f05000c;
        public static final int lib_tip_button_blue_pressed=0x7f05000d;
        public static final int lib_tip_button_white_normal=0x7f05000e;
        public static final int lib_tip_button_white_pressed=0x7f05000f;
        public static final int lib_tip_button_white_selector=0x7f050010;
        public static final int lib_tip_forward_normal=0x7f050011;
        public static final int lib_tip_forward_pressed=0x7f050012;
        public static final int lib_tip_goback_normal=0x7f050013;
        public static final int lib_tip_goback_pressed=0x7f050014;
        public static final int lib_tip_net_error=0x7f050015;
        public static final int lib_tip_progress_horizontal=0x7f050016;
        public static final int lib_tip_top_forward_selector=0x7f050017;
        public static final int lib_tip_top_goback_selector=0x7f050018;
        public static final int lib_tip_top_return_selector=0x7f050019;
        public static final int lib_view_floatview_animation_bg=0x7f05011f;
        public static final int lib_view_floatview_small_animation_bg=0x7f050120;
        public static final int lib_voice_auth_tips_background=0x7f050121;
        public static final int lib_voice_auth_tips_ic=0x7f050122;
        public static final int lib_weixin_normal=0x7f050123;
        public static final int lib_windows_divider=0x7f050124;
        public static final int lib_windows_left_arrow=0x7f050125;
        public static final int lib_windows_right_arrow=0x7f050126;
        public static final int lib_zxing_button_search_selector=0x7f05001a;
        public static final int lib_zxing_input_box_bg=0x7f05001b;
        public static final int lib_zxing_logo=0x7f05001c;
        public static final int lib_zxing_pc=0x7f05001d;
        public static final int lib_zxing_redbutton_normal=0x7f05001e;
        public static final int lib_zxing_redbutton_press=0x7f05001f;
        public static final int lib_zxing_scan_code_left_bottom=0x7f050020;
        public static final int lib_zxing_scan_code_left_top=0x7f050021;
        public static final int lib_zxing_scan_code_right_bottom=0x7f050022;
        public static final int lib_zxing_scan_code_right_top=0x7f050023;
        public static final int lib_zxing_scan_line=0x7f050024;
        public static final int lib_zxing_scan_tick=0x7f050025;
        public static final int lib_zxing_white_with_corner_background=0x7f050026;
        public static final int notification_action_background=0x7f050127;
        public static final int notification_bg=0x7f050128;
        public static final int notification_bg_low=0x7f050129;
        public static final int notification_bg_low_normal=0x7f05012a;
        public static final int notification_bg_low_pressed=0x7f05012b;
        public static final int notification_bg_normal=0x7f05012c;
        public static final int notification_bg_normal_pressed=0x7f05012d;
        public static final int notification_icon_background=0x7f05012e;
        public static final int notification_template_icon_bg=0x7f05012f;
        public static final int notification_template_icon_low_bg=0x7f050130;
        public static final int notification_tile_bg=0x7f050131;
        public static final int notify_panel_notification_icon_bg=0x7f050132;
        public static final int pay_background_white=0x7f050133;
        public static final int pay_bg_button_simulator_selector=0x7f050134;
        public static final int pay_bg_item_pay_type_selected=0x7f050135;
        public static final int pay_bg_item_pay_type_selector=0x7f050136;
        public static final int pay_bg_evdavan_coins_button=0x7f050137;
        public static final int pay_clear_delete=0x7f050138;
        public static final int pay_icon_evdavan_coins=0x7f050139;
        public static final int pay_order_alipay=0x7f05013a;
        public static final int pay_order_iap=0x7f05013b;
        public static final int pay_order_evdavan_coins=0x7f05013c;
        public static final int pay_order_wechat=0x7f05013d;
        public static final int pay_qrcode_overtime=0x7f05013e;
        public static final int pay_refresh=0x7f05013f;
        public static final int pay_return_normal=0x7f050140;
        public static final int pay_return_pressed=0x7f050141;
        public static final int pay_scan_tick=0x7f050142;
        public static final int pay_title_background=0x7f050143;
        public static final int pay_top_return_selector=0x7f050144;
        public static final int retry_btn_default=0x7f050027;
        public static final int retry_btn_press=0x7f050028;
        public static final int retry_btn_selector=0x7f050029;
        public static final int tap_toast_avatar=0x7f050145;
        public static final int tap_update_tips=0x7f050146;
        public static final int tapupdate_bg_dialog_update=0x7f050147;
        public static final int tapupdate_bg_download_progress=0x7f050148;
        public static final int tapupdate_bg_loading=0x7f050149;
        public static final int tapupdate_download_progress_bar=0x7f05014a;
        public static final int tapupdate_icon_close=0x7f05014b;
        public static final int tapupdate_icon_close_pressed=0x7f05014c;
        public static final int tapupdate_icon_download_speed=0x7f05014d;
        public static final int tapupdate_icon_download_speed_triangle=0x7f05014e;
        public static final int tapupdate_icon_error=0x7f05014f;
        public static final int tapupdate_icon_loading=0x7f050150;
        public static final int tapupdate_icon_retry=0x7f050151;
        public static final int tapupdate_link_divider=0x7f050152;
        public static final int tapupdate_selector_close_button=0x7f050153;
        public static final int tapupdate_selector_func_button_negative=0x7f050154;
        public static final int tapupdate_selector_func_button_positive=0x7f050155;
        public static final int toast_bg=0x7f050156;
        public static final int umcsdk_check_image=0x7f050157;
        public static final int umcsdk_load_dot_white=0x7f050158;
        public static final int umcsdk_login_btn_bg=0x7f050159;
        public static final int umcsdk_mobile_logo=0x7f05015a;
        public static final int umcsdk_return_bg=0x7f05015b;
        public static final int umcsdk_shanyan_authbackground=0x7f05015c;
        public static final int umcsdk_shanyan_btn_normal=0x7f05015d;
        public static final int umcsdk_shanyan_btn_press=0x7f05015e;
        public static final int umcsdk_shanyan_loading_bg=0x7f05015f;
        public static final int umcsdk_shanyan_progress_anim=0x7f050160;
        public static final int umcsdk_shanyan_progress_bar_states=0x7f050161;
        public static final int umcsdk_uncheck_image=0x7f050162;
        public static final int wbcf_checkbox_style_b=0x7f050163;
        public static final int wbcf_custom_auth_btn_checked=0x7f050164;
        public static final int wbcf_custom_auth_btn_unchecked=0x7f050165;
        public static final int wbcf_custom_long_tip_bg=0x7f050166;
        public static final int wbcf_customer_long_tip_bg=0x7f050167;
        public static final int wbcf_customer_long_tip_bg_white=0x7f050168;
        public static final int wbcf_network_retry_tip_bg=0x7f050169;
        public static final int wbcf_permission_tip_bg=0x7f05016a;
        public static final int wbcf_protocol_btn_checked=0x7f05016b;
        public static final int wbcf_protocol_btn_unchecked=0x7f05016c;
        public static final int wbcf_protocol_text_bg=0x7f05016d;
        public static final int wbcf_protocol_text_bg_white=0x7f05016e;
        public static final int wbcf_round=0x7f05016f;
        public static final int wbcf_round_corner_dialog_bg=0x7f050170;
        public static final int wbcf_round_corner_protocol_pop_bg=0x7f050171;
        public static final int wbcf_round_corner_tip_bg=0x7f050172;
        public static final int web_container_background=0x7f050173;
        public static final int weibosdk_common_shadow_top=0x7f05002a;
        public static final int weibosdk_empty_failed=0x7f05002b;
        public static final int wp_act_chat_voice_tips_drawable=0x7f05002c;
        public static final int wp_act_drawable_round_5=0x7f05002d;
        public static final int wp_act_emotion_emoj=0x7f05002e;
        public static final int wp_act_emotion_keyboard=0x7f05002f;
        public static final int wp_act_nav_back=0x7f050030;
        public static final int wp_act_nav_close=0x7f050031;
        public static final int wp_act_nav_front=0x7f050032;
        public static final int wp_act_nav_open=0x7f050033;
        public static final int wp_act_nav_refresh=0x7f050034;
        public static final int wp_act_net_error=0x7f050035;
        public static final int wp_act_net_error_retry=0x7f050036;
        public static final int wp_act_panel_container_bg=0x7f050037;
        public static final int wp_act_panel_content_view_bg=0x7f050038;
        public static final int wp_act_panel_edit_text_bg=0x7f050039;
        public static final int wp_act_panel_edit_text_copy_bg=0x7f05003a;
        public static final int wp_act_panel_icon_add=0x7f05003b;
        public static final int wp_act_panel_icon_delete=0x7f05003c;
        public static final int wp_act_panel_icon_emotion_send=0x7f05003d;
        public static final int wp_act_panel_icon_emotion_send_select=0x7f05003e;
        public static final int wp_act_panel_icon_emotion_send_unselected=0x7f05003f;
        public static final int wp_act_panel_icon_image=0x7f050040;
        public static final int wp_act_panel_icon_img_camera=0x7f050041;
        public static final int wp_act_panel_icon_voice_normal=0x7f050042;
        public static final int wp_act_panel_icon_voice_pressed=0x7f050043;
        public static final int wp_act_panel_ll_album_bg=0x7f050044;
        public static final int wp_act_panel_web_right_icon=0x7f050045;
        public static final int wp_act_play_back=0x7f050046;
        public static final int wp_act_play_brightness=0x7f050047;
        public static final int wp_act_play_close=0x7f050048;
        public static final int wp_act_play_float_window=0x7f050049;
        public static final int wp_act_play_lock=0x7f05004a;
        public static final int wp_act_play_pause=0x7f05004b;
        public static final int wp_act_play_save_video=0x7f05004c;
        public static final int wp_act_play_start=0x7f05004d;
        public static final int wp_act_play_unlock=0x7f05004e;
        public static final int wp_act_play_volume=0x7f05004f;
        public static final int wp_act_play_volume_high=0x7f050050;
        public static final int wp_act_play_volume_low=0x7f050051;
        public static final int wp_act_play_volume_mute=0x7f050052;
        public static final int wp_act_pre_view_img_close=0x7f050053;
        public static final int wp_act_pre_view_img_left=0x7f050054;
        public static final int wp_act_pre_view_img_right=0x7f050055;
        public static final int wp_act_selector_edit_focus=0x7f050056;
        public static final int wp_act_selector_emotion_btn=0x7f050057;
        public static final int wp_act_selector_send_btn=0x7f050058;
        public static final int wp_act_shape_edit_cursor=0x7f050059;
        public static final int wp_act_shape_edit_selected=0x7f05005a;
        public static final int wp_act_shape_edit_unselected=0x7f05005b;
        public static final int wp_act_shape_input_layout=0x7f05005c;
        public static final int wp_act_webview_save_photo=0x7f05005d;
        public static final int wp_bg_palyer_status=0x7f05005e;
        public static final int wp_bg_player_mask=0x7f05005f;
        public static final int wp_bg_player_progress=0x7f050060;
        public static final int wp_bg_player_seekbar=0x7f050061;
        public static final int wp_bg_player_seekbar_thumb=0x7f050062;
        public static final int wp_color_send_btn=0x7f050063;
        public static final int wp_friend_album_arrow=0x7f050064;
        public static final int wp_friend_album_close=0x7f050065;
        public static final int wp_friend_album_header_bg=0x7f050066;
        public static final int wp_friend_album_next=0x7f050067;
        public static final int wp_friend_album_next_checked=0x7f050068;
        public static final int wp_friend_video_flag=0x7f050069;
        public static final int wp_friend_video_flag_bg=0x7f05006a;
        public static final int wp_friend_video_start_play=0x7f05006b;
        public static final int wp_image_check_bg=0x7f05006c;
        public static final int wp_image_frame=0x7f05006d;
        public static final int wp_image_un_check_bg=0x7f05006e;
        public static final int wellevia_album_ic_arrow=0x7f05006f;
        public static final int wellevia_album_ic_back=0x7f050070;
        public static final int wellevia_album_ic_camera_switch=0x7f050071;
        public static final int wellevia_album_ic_crop=0x7f050072;
        public static final int wellevia_album_ic_ensure=0x7f050073;
        public static final int wellevia_album_ic_take_back=0x7f050074;
        public static final int wellevia_album_ic_take_camera=0x7f050075;
        public static final int wellevia_album_shape_finish=0x7f050076;
        public static final int wellevia_album_shape_image_selected_bg=0x7f050077;
        public static final int wellevia_album_shape_preview_checked=0x7f050078;
        public static final int wellevia_album_shape_seek_thumb=0x7f050079;
        public static final int wellevia_album_shape_video_selected_bg=0x7f05007a;
        public static final int wellevia_album_tv_next_bg=0x7f05007b;
        public static final int wellevia_album_ugckit_ic_progress_left=0x7f05007c;
        public static final int wellevia_album_ugckit_ic_progress_line=0x7f05007d;
        public static final int wellevia_album_ugckit_ic_progress_right=0x7f05007e;
        public static final int wellevia_album_ugckit_icon_rotate_video_view=0x7f05007f;
        public static final int wellevia_album_ugckit_jointer_btn_cancel=0x7f050080;
        public static final int wellevia_album_video_select=0x7f050081;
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
}
