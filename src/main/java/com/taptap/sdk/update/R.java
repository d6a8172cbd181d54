package com.taptap.sdk.update;

/**
 * Resource ID constants for the xml, styleable, style and string resource groups.
 */
@SuppressWarnings("all")
public final class R {
  public static final class xml {
    public static final int apkfile_paths=0x7f0d0000;

    public static final int filepaths=0x7f0d0001;

    public static final int network_security_config=0x7f0d0002;

    public static final int one_share_file_paths=0x7f0d0003;

    public static final int evdavan_file_paths=0x7f0d0004;

    public static final int evdavan_network_security_config=0x7f0d0005;

    public static final int tapupdate_file_provider=0x7f0d0006;
  }

  public static final class styleable {
    public static final int[] CircleImageView=new int[]{
      0x7f02000a,0x7f02000b
    };

    public static final int CircleImageView_border_color=0;

    public static final int CircleImageView_border_width=1;

    public static final int[] CoordinatorLayout=new int[]{
      0x7f02001b,0x7f020025
    };

    public static final int CoordinatorLayout_keylines=0;

    public static final int CoordinatorLayout_statusBarBackground=1;

    public static final int[] CoordinatorLayout_Layout=new int[]{
      0x010100b3,0x7f02001c,0x7f02001d,0x7f02001e,
      0x7f02001f,0x7f020020,0x7f020021
    };

    public static final int CoordinatorLayout_Layout_android_layout_gravity=0;

    public static final int CoordinatorLayout_Layout_layout_anchor=1;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity=2;

    public static final int CoordinatorLayout_Layout_layout_behavior=3;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;

    public static final int CoordinatorLayout_Layout_layout_insetEdge=5;

    public static final int CoordinatorLayout_Layout_layout_keyline=6;

    public static final int[] FontFamily=new int[]{
      0x7f020010,0x7f020011,0x7f020012,0x7f020013,
      0x7f020014,0x7f020015
    };

    public static final int FontFamily_fontProviderAuthority=0;

    public static final int FontFamily_fontProviderCerts=1;

    public static final int FontFamily_fontProviderFetchStrategy=2;

    public static final int FontFamily_fontProviderFetchTimeout=3;

    public static final int FontFamily_fontProviderPackage=4;

    public static final int FontFamily_fontProviderQuery=5;

    public static final int[] FontFamilyFont=new int[]{
      0x01010532,0x01010533,0x0101053f,0x7f02000f,
      0x7f020016,0x7f020017
    };

    public static final int FontFamilyFont_android_font=0;

    public static final int FontFamilyFont_android_fontWeight=1;

    public static final int FontFamilyFont_android_fontStyle=2;

    public static final int FontFamilyFont_font=3;

    public static final int FontFamilyFont_fontStyle=4;

    public static final int FontFamilyFont_fontWeight=5;

    public static final int[] TagFlowLayout=new int[]{
      0x7f020022,0x7f020026
    };

    public static final int TagFlowLayout_max_select=0;

    public static final int TagFlowLayout_tag_gravity=1;

    public static final int[] custom=new int[]{
      0x7f02000c,0x7f020018,0x7f020019,0x7f02001a,
      0x7f020023,0x7f020024
    };

    public static final int custom_columnWidth=0;

    public static final int custom_horizontalSpacing=1;

    public static final int custom_horizontalSpacingLand=2;

    public static final int custom_horizontalSpacingPort=3;

    public static final int custom_paddingLeftAndRight=4;

    public static final int custom_paddingTopAndBottom=5;

    public static final int[] direction=new int[]{
      0x7f02000e
    };

    public static final int direction_flag=0;

    public static final int[] zxing_camera_preview=new int[]{
      0x7f020035,0x7f020036,0x7f020038,0x7f02003b
    };

    public static final int zxing_camera_preview_zxing_framing_rect_height=0;

    public static final int zxing_camera_preview_zxing_framing_rect_width=1;

    public static final int zxing_camera_preview_zxing_preview_scaling_strategy=2;

    public static final int zxing_camera_preview_zxing_use_texture_view=3;

    public static final int[] zxing_finder=new int[]{
      0x7f020037,0x7f020039,0x7f02003c,0x7f02003d
    };

    public static final int zxing_finder_zxing_possible_result_points=0;

    public static final int zxing_finder_zxing_result_view=1;

    public static final int zxing_finder_zxing_viewfinder_laser=2;

    public static final int zxing_finder_zxing_viewfinder_mask=3;

    public static final int[] zxing_view=new int[]{
      0x7f02003a
    };

    public static final int zxing_view_zxing_scanner_layout=0;
  }

  public static final class style {
    public static final int ALBUM_ACTIVITY_THEME=0x7f0b0000;

    public static final int ALBUM_UGCKitConfirmDialogStyle=0x7f0b0001;

    public static final int ALBUM_UGCKitDialogFragmentStyle=0x7f0b0002;

    public static final int ALBUM_UGCKitNormalDialog=0x7f0b0003;

    public static final int BaseUnityTheme=0x7f0b0004;

    public static final int FAS_DETECTED_ACTIVITY_THEME=0x7f0b0017;

    public static final int EvdavanActivityStyle=0x7f0b0018;

    public static final int EvdavanCenterButtonStyle=0x7f0b0019;

    public static final int EvdavanEditTextStyle=0x7f0b001a;

    public static final int EvdavanLoadingDialogTextStyle=0x7f0b001b;

    public static final int EvdavanLoginButtonStyle=0x7f0b001c;

    public static final int EvdavanLoginVerifyTextStyle=0x7f0b001d;

    public static final int EvdavanWebViewDialog=0x7f0b001e;

    public static final int LibButtonStyle=0x7f0b001f;

    public static final int LibDialog=0x7f0b0020;

    public static final int LibEditTextBaseStyle=0x7f0b0021;

    public static final int LibEditTextStyle=0x7f0b0022;

    public static final int LibFatigueCdkeyDialog_EnterAnimationDialog=0x7f0b0005;

    public static final int LibLoadingDialog=0x7f0b0023;

    public static final int LibTextStyle_Verify=0x7f0b0024;

    public static final int LibTipDialog_EnterAnimationDialog=0x7f0b0006;

    public static final int LibTipDialog_NoAnimationDialog=0x7f0b0007;

    public static final int LibTipProgressBar_Horizontal=0x7f0b0008;

    public static final int LibZxingAccountTextStyle=0x7f0b0009;

    public static final int LibZxingCommonDialog=0x7f0b000a;

    public static final int LibZxingScanDialog=0x7f0b000b;

    public static final int TapFullScreenTheme=0x7f0b0025;

    public static final int TextAppearance_Compat_Notification=0x7f0b0026;

    public static final int TextAppearance_Compat_Notification_Info=0x7f0b0027;

    public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0b0028;

    public static final int TextAppearance_Compat_Notification_Line2=0x7f0b0029;

    public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0b002a;

    public static final int TextAppearance_Compat_Notification_Media=0x7f0b002b;

    public static final int TextAppearance_Compat_Notification_Time=0x7f0b002c;

    public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0b002d;

    public static final int TextAppearance_Compat_Notification_Title=0x7f0b002e;

    public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0b002f;

    public static final int UnityThemeSelector=0x7f0b000c;

    public static final int UnityThemeSelector_Translucent=0x7f0b000d;

    public static final int Widget_Compat_NotificationActionContainer=0x7f0b0030;

    public static final int Widget_Compat_NotificationActionText=0x7f0b0031;

    public static final int Widget_Support_CoordinatorLayout=0x7f0b0032;

    public static final int console_average=0x7f0b000e;

    public static final int console_button=0x7f0b000f;

    public static final int console_divider_h=0x7f0b0010;

    public static final int console_divider_v=0x7f0b0011;

    public static final int console_divider_v_base=0x7f0b0012;

    public static final int console_log=0x7f0b0013;

    public static final int console_log2=0x7f0b0014;

    public static final int console_tab=0x7f0b0015;

    public static final int console_text=0x7f0b0016;

    public static final int tap_china_caption_10_b=0x7f0b0033;

    public static final int tap_china_caption_10_r=0x7f0b0034;

    public static final int tap_china_caption_11_B=0x7f0b0035;

    public static final int tap_china_caption_11_r=0x7f0b0036;

    public static final int tap_china_caption_12_b=0x7f0b0037;

    public static final int tap_china_caption_12_r=0x7f0b0038;

    public static final int tap_china_caption_8_r=0x7f0b0039;

    public static final int tap_china_heading_14_b=0x7f0b003a;

    public static final int tap_china_heading_14_r=0x7f0b003b;

    public static final int tap_china_heading_16_b=0x7f0b003c;

    public static final int tap_china_heading_16_r=0x7f0b003d;

    public static final int tap_china_heading_18_b=0x7f0b003e;

    public static final int tap_china_heading_18_r=0x7f0b003f;

    public static final int tap_china_heading_20_b=0x7f0b0040;

    public static final int tap_china_heading_20_r=0x7f0b0041;

    public static final int tap_china_heading_22_B=0x7f0b0042;

    public static final int tap_china_heading_24_B=0x7f0b0043;

    public static final int tap_china_heading_28_B=0x7f0b0044;

    public static final int tap_china_paragraph_14_r=0x7f0b0045;

    public static final int tap_china_paragraph_15_b=0x7f0b0046;

    public static final int tap_china_paragraph_16_r=0x7f0b0047;

    public static final int tap_china_space_paragraph_14_r=0x7f0b0048;

    public static final int tap_china_space_paragraph_15_r=0x7f0b0049;

    public static final int tap_china_space_paragraph_16_r=0x7f0b004a;

    public static final int wbcfAlertButton=0x7f0b004b;

    public static final int wbcfFaceProtocolThemeBlack=0x7f0b004c;

    public static final int wbcfFaceProtocolThemeCustom=0x7f0b004d;

    public static final int wbcfFaceProtocolThemeWhite=0x7f0b004e;

    public static final int wbcfFaceThemeBlack=0x7f0b004f;

    public static final int wbcfFaceThemeCustom=0x7f0b0050;

    public static final int wbcfFaceThemeWhite=0x7f0b0051;

    public static final int wbcf_white_text_16sp_style=0x7f0b0052;

    public static final int zxing_CaptureTheme=0x7f0b0053;
  }

  public static final class string {
    public static final int AccountManagerFragment_1=0x7f0a005c;

    public static final int AccountManagerFragment_2=0x7f0a005d;

    public static final int AuthBindPhoneFragment_1=0x7f0a005e;

    public static final int BaseResultAsyncTask_invalid_token=0x7f0a005f;

    public static final int BaseResultAsyncTask_netword_error=0x7f0a0060;

    public static final int BindAuthFragment_1=0x7f0a0061;

    public static final int BindAuthFragment_2=0x7f0a0062;

    public static final int BindEmailFragment_1=0x7f0a0063;

    public static final int BindEmailFragment_2=0x7f0a0064;

    public static final int BindEmailFragment_3=0x7f0a0065;

    public static final int BindPhoneFragment_1=0x7f0a0066;

    public static final int BindPhoneFragment_2=0x7f0a0067;

    public static final int BindPhoneFragment_3=0x7f0a0068;

    public static final int CancelBindAuthFragment_1=0x7f0a0069;

    public static final int CancelBindAuthFragment_2=0x7f0a006a;

    public static final int FloatView_Btn_Account=0x7f0a006b;

    public static final int FloatView_Btn_Community=0x7f0a006c;

    public static final int FloatView_Btn_Data=0x7f0a006d;

    public static final int FloatView_Btn_Kefu=0x7f0a006e;

    public static final int FloatView_Btn_Message=0x7f0a006f;

    public static final int ForumInfoFragment_1=0x7f0a0070;

    public static final int ForumInfoFragment_2=0x7f0a0071;

    public static final int ForumInfoFragment_3=0x7f0a0072;

    public static final int ForumInfoFragment_4=0x7f0a0073;

    public static final int ForumInfoFragment_Create_Message=0x7f0a0074;

    public static final int ForumInfoFragment_View_Draft=0x7f0a0075;

    public static final int FragmentPromotionCodeSetting_in_progress=0x7f0a0076;

    public static final int FragmentPromotionCodeSetting_input_limit=0x7f0a0077;

    public static final int FragmentPromotionCodeSetting_title=0x7f0a0078;

    public static final int GameActivateFragment_1=0x7f0a0079;

    public static final int GameActivateFragment_2=0x7f0a007a;

    public static final int GameActivateFragment_3=0x7f0a007b;

    public static final int GameActivateFragment_4=0x7f0a007c;

    public static final int EvdavanPlatform_1=0x7f0a007d;

    public static final int Lib_net_error_tip=0x7f0a007e;

    public static final int Lib_net_error_try_again=0x7f0a007f;

    public static final int Lib_tip_net_error_tip=0x7f0a0000;

    public static final int Lib_tip_net_error_try_again=0x7f0a0001;

    public static final int NetworkUtil_1=0x7f0a0080;

    public static final int PasswordForgotResetPasswordFragment_1=0x7f0a0081;

    public static final int PasswordForgotResetPasswordFragment_2=0x7f0a0082;

    public static final int PasswordForgotResetPasswordFragment_3=0x7f0a0083;

    public static final int PasswordForgotResetPasswordFragment_5=0x7f0a0084;

    public static final int PasswordForgotVerificationFragment_1=0x7f0a0085;

    public static final int PasswordForgotVerificationFragment_2=0x7f0a0086;

    public static final int PasswordForgotVerificationFragment_3=0x7f0a0087;

    public static final int PersonCollectionFragment_1=0x7f0a0088;

    public static final int PersonCollectionFragment_2=0x7f0a0089;

    public static final int PersonCollectionFragment_3=0x7f0a008a;

    public static final int PersonCollectionFragment_4=0x7f0a008b;

    public static final int PersonCollectionFragment_5=0x7f0a008c;

    public static final int PersonCollectionFragment_6=0x7f0a008d;

    public static final int PersonCollectionFragment_7=0x7f0a008e;

    public static final int PersonCollectionFragment_8=0x7f0a008f;

    public static final int PersonCollectionFragment_9=0x7f0a0090;

    public static final int PersonSubjectFragment_1=0x7f0a0091;

    public static final int PersonSubjectFragment_2=0x7f0a0092;

    public static final int PersonSubjectFragment_3=0x7f0a0093;

    public static final int PhotoSelect_1=0x7f0a0094;

    public static final int PhotoSelect_2=0x7f0a0095;

    public static final int PhotoSelect_3=0x7f0a0096;

    public static final int PhotoSelect_4=0x7f0a0097;

    public static final int PhotoSelect_5=0x7f0a0098;

    public static final int PhotoSelect_6=0x7f0a0099;

    public static final int PhotoSelect_image_message_photo_limit=0x7f0a009a;

    public static final int PhotoSelect_max_photo_limit=0x7f0a009b;

    public static final int PhotoSelect_no_album=0x7f0a009c;

    public static final int PhotoSelect_no_camera=0x7f0a009d;

    public static final int PublishNewThemeFragment_1=0x7f0a009e;

    public static final int PublishNewThemeFragment_10=0x7f0a009f;

    public static final int PublishNewThemeFragment_11=0x7f0a00a0;

    public static final int PublishNewThemeFragment_12=0x7f0a00a1;

    public static final int PublishNewThemeFragment_2=0x7f0a00a2;

    public static final int PublishNewThemeFragment_3=0x7f0a00a3;

    public static final int PublishNewThemeFragment_4=0x7f0a00a4;

    public static final int PublishNewThemeFragment_5=0x7f0a00a5;

    public static final int PublishNewThemeFragment_6=0x7f0a00a6;

    public static final int PublishNewThemeFragment_7=0x7f0a00a7;

    public static final int PublishNewThemeFragment_8=0x7f0a00a8;

    public static final int PublishNewThemeFragment_9=0x7f0a00a9;

    public static final int RefreshListView=0x7f0a00aa;

    public static final int SearchThemeFragment_1=0x7f0a00ab;

    public static final int SearchThemeFragment_2=0x7f0a00ac;

    public static final int SearchThemeFragment_3=0x7f0a00ad;

    public static final int SearchThemeFragment_4=0x7f0a00ae;

    public static final int SearchThemeFragment_no_more=0x7f0a00af;

    public static final int SendEmailOrPhoneFragment4_1=0x7f0a00b0;

    public static final int SendEmailOrPhoneFragment4_3=0x7f0a00b1;

    public static final int SendEmailOrPhoneFragment4_4=0x7f0a00b2;

    public static final int SendEmailOrPhoneFragment_10=0x7f0a00b3;

    public static final int SendEmailOrPhoneFragment_11=0x7f0a00b4;

    public static final int SendEmailOrPhoneFragment_12=0x7f0a00b5;

    public static final int SendEmailOrPhoneFragment_7=0x7f0a00b6;

    public static final int SetUserInfoFragment_2=0x7f0a00b7;

    public static final int SetUserInfoFragment_3=0x7f0a00b8;

    public static final int SetUserInfoFragment_4=0x7f0a00b9;

    public static final int SetUserInfoFragment_5=0x7f0a00ba;

    public static final int SetUserInfoFragment_6=0x7f0a00bb;

    public static final int SettingFragment_Login_Device_Manage=0x7f0a00bc;

    public static final int SettingFragment_modify_pwd=0x7f0a00bd;

    public static final int SettingFragment_set_pwd=0x7f0a00be;

    public static final int ShareMethodPickerFragment_1=0x7f0a00bf;

    public static final int ShareMethodPickerFragment_10=0x7f0a00c0;

    public static final int ShareMethodPickerFragment_2=0x7f0a00c1;

    public static final int ShareMethodPickerFragment_3=0x7f0a00c2;

    public static final int ShareMethodPickerFragment_4=0x7f0a00c3;

    public static final int ShareMethodPickerFragment_5=0x7f0a00c4;

    public static final int ShareMethodPickerFragment_6=0x7f0a00c5;

    public static final int ShareMethodPickerFragment_7=0x7f0a00c6;

    public static final int ShareMethodPickerFragment_8=0x7f0a00c7;

    public static final int ShareMethodPickerFragment_9=0x7f0a00c8;

    public static final int ShareToWeiboFragment_2=0x7f0a00c9;

    public static final int ShareToWeiboFragment_3=0x7f0a00ca;

    public static final int ShareToWeiboFragment_4=0x7f0a00cb;

    public static final int ShareToWeiboFragment_5=0x7f0a00cc;

    public static final int ShareToWeiboFragment_sina_weibo=0x7f0a00cd;

    public static final int SmsDynamicCodeVerifyFragment_1=0x7f0a00ce;

    public static final int StartAccountFragment_1=0x7f0a00cf;

    public static final int StartAccountFragment_2=0x7f0a00d0;

    public static final int TemporaryAccountTipsFragment_1=0x7f0a00d1;

    public static final int ThemeDetailFragment_1=0x7f0a00d2;

    public static final int ThemeDetailFragment_10=0x7f0a00d3;

    public static final int ThemeDetailFragment_11=0x7f0a00d4;

    public static final int ThemeDetailFragment_12=0x7f0a00d5;

    public static final int ThemeDetailFragment_13=0x7f0a00d6;

    public static final int ThemeDetailFragment_14=0x7f0a00d7;

    public static final int ThemeDetailFragment_15=0x7f0a00d8;

    public static final int ThemeDetailFragment_16=0x7f0a00d9;

    public static final int ThemeDetailFragment_17=0x7f0a00da;

    public static final int ThemeDetailFragment_18=0x7f0a00db;

    public static final int ThemeDetailFragment_19=0x7f0a00dc;

    public static final int ThemeDetailFragment_2=0x7f0a00dd;

    public static final int ThemeDetailFragment_20=0x7f0a00de;

    public static final int ThemeDetailFragment_3=0x7f0a00df;

    public static final int ThemeDetailFragment_4=0x7f0a00e0;

    public static final int ThemeDetailFragment_5=0x7f0a00e1;

    public static final int ThemeDetailFragment_6=0x7f0a00e2;

    public static final int ThemeDetailFragment_7=0x7f0a00e3;

    public static final int ThemeDetailFragment_8=0x7f0a00e4;

    public static final int ThemeDetailFragment_9=0x7f0a00e5;

    public static final int ThemeDetailFragment_no_themes=0x7f0a00e6;

    public static final int ThirdLoginFragment_3=0x7f0a00e7;

    public static final int ThirdLoginFragment_4=0x7f0a00e8;

    public static final int ThirdLoginFragment_alert=0x7f0a00e9;

    public static final int WebViewBindThirdPartyFragment_1=0x7f0a00ea;

    public static final int WebViewBindThirdPartyFragment_2=0x7f0a00eb;

    public static final int app_name=0x7f0a0002;

    public static final int console_clear=0x7f0a0003;

    public static final int console_hide=0x7f0a0004;

    public static final int console_name=0x7f0a0005;

    public static final int console_tab_all=0x7f0a0006;

    public static final int console_tab_debug=0x7f0a0007;

    public static final int console_tab_error=0x7f0a0008;

    public static final int console_tab_info=0x7f0a0009;

    public static final int console_tab_warn=0x7f0a000a;

    public static final int exo_download_completed=0x7f0a000b;

    public static final int exo_download_description=0x7f0a000c;

    public static final int exo_download_downloading=0x7f0a000d;

    public static final int exo_download_failed=0x7f0a000e;

    public static final int exo_download_notification_channel_name=0x7f0a000f;

    public static final int exo_download_paused=0x7f0a0010;

    public static final int exo_download_paused_for_network=0x7f0a0011;

    public static final int exo_download_paused_for_wifi=0x7f0a0012;

    public static final int exo_download_removing=0x7f0a0013;

    public static final int game_view_content_description=0x7f0a0014;

    public static final int gravity_center=0x7f0a00ec;

    public static final int gravity_left=0x7f0a00ed;

    public static final int gravity_right=0x7f0a00ee;

    public static final int init_toast=0x7f0a00ef;

    public static final int evdavan_modify_nick_title=0x7f0a00f0;

    public static final int lib_AccountAdapter_dialog_alert1=0x7f0a00f1;

    public static final int lib_AccountAdapter_dialog_alert2=0x7f0a00f2;

    public static final int lib_FragmentAbout_text1=0x7f0a00f3;

    public static final int lib_FragmentAbout_text2=0x7f0a00f4;

    public static final int lib_FragmentAbout_text3=0x7f0a00f5;

    public static final int lib_FragmentAbout_text4=0x7f0a00f6;

    public static final int lib_FragmentAbout_text5=0x7f0a00f7;

    public static final int lib_FragmentAssignment_about=0x7f0a00f8;

    public static final int lib_FragmentAssignment_continue_login=0x7f0a00f9;

    public static final int lib_FragmentAssignment_title=0x7f0a00fa;

    public static final int lib_ID_number_input=0x7f0a00fb;

    public static final int lib_ID_number_input_oversea=0x7f0a00fc;

    public static final int lib_EvdavanPlatform_not_support=0x7f0a00fd;

    public static final int lib_LocalLoginFragment_user_login=0x7f0a00fe;

    public static final int lib_Sina_auth_cancel=0x7f0a00ff;

    public static final int lib_Sina_auth_success=0x7f0a0100;

    public static final int lib_about_login_to_the_account=0x7f0a0101;

    public static final int lib_account_and_colon=0x7f0a0102;

    public static final int lib_account_center=0x7f0a0103;

    public static final int lib_account_has_bind_phone=0x7f0a0104;

    public static final int lib_account_manager=0x7f0a0105;

    public static final int lib_account_nickname_colon=0x7f0a0106;

    public static final int lib_account_or_password_not_null=0x7f0a0107;

    public static final int lib_acquire_bitmap_fail=0x7f0a0108;

    public static final int lib_add_account=0x7f0a0109;

    public static final int lib_alert_dialog_msg=0x7f0a010a;

    public static final int lib_alert_dialog_negative_text=0x7f0a010b;

    public static final int lib_alert_dialog_positive_text=0x7f0a010c;

    public static final int lib_answer_1=0x7f0a010d;

    public static final int lib_answer_2=0x7f0a010e;

    public static final int lib_answer_3=0x7f0a010f;

    public static final int lib_answer_tips=0x7f0a0110;

    public static final int lib_appid_not_exist=0x7f0a0111;

    public static final int lib_assignment_tip1=0x7f0a0112;

    public static final int lib_assignment_tip2=0x7f0a0113;

    public static final int lib_assignment_tip3=0x7f0a0114;

    public static final int lib_auth_code_null=0x7f0a0115;

    public static final int lib_auth_voice_send_auth_code=0x7f0a0116;

    public static final int lib_auth_voice_tips_prefix=0x7f0a0117;

    public static final int lib_auth_voice_tips_second_line=0x7f0a0118;

    public static final int lib_authenticate_attention_matters=0x7f0a0119;

    public static final int lib_authenticate_fill_content=0x7f0a011a;

    public static final int lib_auto_logining=0x7f0a011b;

    public static final int lib_back_game=0x7f0a011c;

    public static final int lib_bind_account=0x7f0a011d;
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
        public static final int wbcf_blinking = 0x7f09002e;
        public static final int wbcf_keep_face_in = 0x7f09002f;
        public static final int wbcf_open_mouth = 0x7f090030;
        public static final int wbcf_shake_head = 0x7f090031;
        public static final int zxing_beep = 0x7f09002b;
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

    public static final class layout {
        public static final int common_mini = 2131165184;
        public static final int console_log_layout = 2131165185;
        public static final int layout_video_live_web = 2131165186;
        public static final int lib_fatigue_cdkey_input_dialog = 2131165187;
        public static final int lib_fatigue_certify_alert_dialog = 2131165188;
        public static final int lib_fatigue_certify_input_real_name_info = 2131165189;
        public static final int lib_fatigue_dialog_loading = 2131165190;
        public static final int lib_function_sdk_user_term = 2131165191;
        public static final int lib_tip_fragment_webview = 2131165192;
        public static final int lib_tip_fragment_webview_serve_terms = 2131165193;
        public static final int lib_tip_textview_user_term = 2131165194;
        public static final int lib_tip_webview_control_layout = 2131165195;
        public static final int lib_zxing_barcode_scanner = 2131165196;
        public static final int lib_zxing_capture = 2131165197;
        public static final int lib_zxing_common_dialog_one_btn = 2131165198;
        public static final int lib_zxing_qr_code_confirm = 2131165199;
        public static final int lib_zxing_qr_code_scan = 2131165200;
        public static final int wp_act_common_chat_for_web = 2131165201;
        public static final int wp_act_common_chat_with_titlebar_layout = 2131165202;
        public static final int wp_act_emotion_item_layout = 2131165203;
        public static final int wp_act_emotion_row_item_container = 2131165204;
        public static final int wp_act_layout_video_live_web = 2131165205;
        public static final int wp_act_layout_video_vod = 2131165206;
        public static final int wp_act_panel_add_layout = 2131165207;
        public static final int wp_act_panel_emotion_layout = 2131165208;
        public static final int wp_act_pre_photo_list = 2131165209;
        public static final int wp_act_pre_view_img = 2131165210;
        public static final int wp_act_webview_layout = 2131165211;
        public static final int wp_activity_image_selector = 2131165212;
        public static final int wp_crop_image_activity = 2131165213;
        public static final int wp_crop_image_view = 2131165214;
        public static final int wp_folder_popup_layout = 2131165215;
        public static final int wp_item_folder = 2131165216;
        public static final int wp_item_image_selector = 2131165217;
        public static final int wp_video_preview = 2131165218;
        public static final int wp_view_status_bar_layout = 2131165219;
        public static final int wp_vod_float_window_view = 2131165220;
        public static final int wp_vod_item_player_controller = 2131165221;
        public static final int wp_vod_player_mask = 2131165222;
        public static final int wp_vod_player_setting = 2131165223;
        public static final int wellevia_album_activity_image_browser_layout = 2131165224;
        public static final int wellevia_album_activity_image_crop_layout = 2131165225;
        public static final int wellevia_album_activity_image_preview_layout = 2131165226;
        public static final int wellevia_album_activity_image_selector_layout = 2131165227;
        public static final int wellevia_album_activity_media_take = 2131165228;
        public static final int wellevia_album_activity_video_cover = 2131165229;
        public static final int wellevia_album_activity_video_edit = 2131165230;
        public static final int wellevia_album_folder_item = 2131165231;
        public static final int wellevia_album_image_preview_item = 2131165232;
        public static final int wellevia_album_image_selector_item = 2131165233;
        public static final int wellevia_album_item_cover = 2131165234;
        public static final int wellevia_album_landscape_folder_item = 2131165235;
        public static final int wellevia_album_ucrop_view = 2131165236;
        public static final int wellevia_album_ugckit_dialog_ugc_tip = 2131165237;
        public static final int wellevia_album_ugckit_item_edit_view = 2131165238;
        public static final int wellevia_album_ugckit_layout_joiner_progress = 2131165239;
        public static final int wellevia_album_ugckit_title_bar_layout = 2131165240;
        public static final int wellevia_album_ugckit_video_cut_kit = 2131165241;
        public static final int wellevia_album_ugckit_video_cut_layout = 2131165242;
        public static final int wellevia_album_ugckit_video_play_layout = 2131165243;
        public static final int activty_tap_login = 2131165244;
        public static final int fas_activity_layout = 2131165245;
        public static final int fragment_webview_login = 2131165246;
        public static final int evdavan_view_person_home_menu = 2131165247;
        public static final int evdavan_zxing_barcode_scanner = 2131165248;
        public static final int evdavan_zxing_capture = 2131165249;
        public static final int layout_shanyan_loading_item = 2131165250;
        public static final int layout_shanyan_login = 2131165251;
        public static final int layout_shanyan_navigationbar_item = 2131165252;
        public static final int layout_shanyan_privacy = 2131165253;
        public static final int layout_shanyan_privacy_item = 2131165254;
        public static final int layout_tap_toast = 2131165255;
        public static final int lib_activity_base_layout = 2131165256;
        public static final int lib_alert_title_dialog = 2131165257;
        public static final int lib_auth_voice_layout = 2131165258;
        public static final int lib_dialog_facial_terms = 2131165259;
        public static final int lib_dialog_loading = 2131165260;
        public static final int lib_dialog_slider_captcha = 2131165261;
        public static final int lib_fragment_account_manager = 2131165262;
        public static final int lib_fragment_auth_corners = 2131165263;
        public static final int lib_fragment_base = 2131165264;
        public static final int lib_fragment_big = 2131165265;
        public static final int lib_fragment_big_corners = 2131165266;
        public static final int lib_fragment_bind = 2131165267;
        public static final int lib_fragment_cancel_bind = 2131165268;
        public static final int lib_fragment_check_identification = 2131165269;
        public static final int lib_fragment_full = 2131165270;
        public static final int lib_fragment_kind_tips = 2131165271;
        public static final int lib_fragment_evdavan_email_login = 2131165272;
        public static final int lib_fragment_link_tortatix = 2131165273;
        public static final int lib_fragment_local_login = 2131165274;
        public static final int lib_fragment_login_bind_auth = 2131165275;
        public static final int lib_fragment_login_device_manage = 2131165276;
        public static final int lib_fragment_modify_nick = 2131165277;
        public static final int lib_fragment_password_forget = 2131165278;
        public static final int lib_fragment_password_set = 2131165279;
        public static final int lib_fragment_pc_login_confirm = 2131165280;
        public static final int lib_fragment_person_home = 2131165281;
        public static final int lib_fragment_qr_code_login = 2131165282;
        public static final int lib_fragment_real_name_tips_input = 2131165283;
        public static final int lib_fragment_realname_authenticated = 2131165284;
        public static final int lib_fragment_secure_auth = 2131165285;
        public static final int lib_fragment_select_account = 2131165286;
        public static final int lib_fragment_send_email = 2131165287;
        public static final int lib_fragment_set_password = 2131165288;
        public static final int lib_fragment_small_corners = 2131165289;
        public static final int lib_fragment_start_account = 2131165290;
        public static final int lib_fragment_start_corners = 2131165291;
        public static final int lib_fragment_user_agreement = 2131165292;
        public static final int lib_fragment_vanguard_tips = 2131165293;
        public static final int lib_fragment_verification_login = 2131165294;
        public static final int lib_fragment_verification_setting = 2131165295;
        public static final int lib_fragment_tortatix_native_login = 2131165296;
        public static final int lib_fragment_webview = 2131165297;
        public static final int lib_item_country_code = 2131165298;
        public static final int lib_item_login_device = 2131165299;
        public static final int lib_item_myaccount = 2131165300;
        public static final int lib_layout_password_edittext = 2131165301;
        public static final int lib_layout_secure_auth_cellphone = 2131165302;
        public static final int lib_layout_secure_auth_facial = 2131165303;
        public static final int lib_listview_select_account = 2131165304;
        public static final int lib_listview_select_country_code = 2131165305;
        public static final int lib_menu_hiddenpop_list = 2131165306;
        public static final int lib_other_login_method = 2131165307;
        public static final int lib_scan_code = 2131165308;
        public static final int lib_top_sample_layout = 2131165309;
        public static final int lib_top_webview_control_layout = 2131165310;
        public static final int lib_view_floatview = 2131165311;
        public static final int lib_view_floatview_small = 2131165312;
        public static final int lib_view_floatview_spread_left = 2131165313;
        public static final int lib_view_floatview_spread_right = 2131165314;
        public static final int lib_view_floatview_windows_left_bottom = 2131165315;
        public static final int lib_view_floatview_windows_left_center = 2131165316;
        public static final int lib_view_floatview_windows_left_top = 2131165317;
        public static final int lib_view_floatview_windows_right_bottom = 2131165318;
        public static final int lib_view_floatview_windows_right_center = 2131165319;
        public static final int lib_view_floatview_windows_right_top = 2131165320;
        public static final int lib_view_verify_code = 2131165321;
        public static final int lib_view_verify_code_corners = 2131165322;
        public static final int lib_welcome_toast = 2131165323;
        public static final int notification_action = 2131165324;
        public static final int notification_action_tombstone = 2131165325;
        public static final int notification_media_action = 2131165326;
        public static final int notification_media_cancel_action = 2131165327;
        public static final int notification_template_big_media = 2131165328;
        public static final int notification_template_big_media_custom = 2131165329;
        public static final int notification_template_big_media_narrow = 2131165330;
        public static final int notification_template_big_media_narrow_custom = 2131165331;
        public static final int notification_template_custom_big = 2131165332;
        public static final int notification_template_icon_group = 2131165333;
        public static final int notification_template_lines_media = 2131165334;
        public static final int notification_template_media = 2131165335;
        public static final int notification_template_media_custom = 2131165336;
        public static final int notification_template_part_chronometer = 2131165337;
        public static final int notification_template_part_time = 2131165338;
        public static final int pay_activity_base_layout = 2131165339;
        public static final int pay_fragment_base_layout = 2131165340;
        public static final int pay_fragment_iap_qr_code = 2131165341;
        public static final int pay_fragment_evdavan_coins_type = 2131165342;
        public static final int pay_fragment_order = 2131165343;
        public static final int pay_fragment_order_evdavan_coins = 2131165344;
        public static final int pay_fragment_qr_code_display = 2131165345;
        public static final int pay_fragment_select_type = 2131165346;
        public static final int pay_fragment_simulator = 2131165347;
        public static final int pay_item_order_pay_type = 2131165348;
        public static final int pay_item_pay_type = 2131165349;
        public static final int pay_top_layout = 2131165350;
        public static final int pay_webview = 2131165351;
        public static final int tapupdate_dialog_confrim;
        public static final int tapupdate_dialog_error;
        public static final int tapupdate_dialog_force_update;
        public static final int tapupdate_dialog_loading;
        public static final int tapupdate_dialog_update;
        public static final int toast_layout = 2131165357;
        public static final int wbcf_base_fragment_layout = 2131165358;
        public static final int wbcf_dialog_layout = 2131165359;
        public static final int wbcf_face_guide_layout = 2131165360;
        public static final int wbcf_face_protocol_layout = 2131165361;
        public static final int wbcf_face_verify_layout = 2131165362;
        public static final int wbcf_fragment_face_live = 2131165363;

        static {
            tapupdate_dialog_confrim = 2131165352;
            tapupdate_dialog_error = 2131165353;
            tapupdate_dialog_force_update = 2131165354;
            tapupdate_dialog_loading = 2131165355;
            tapupdate_dialog_update = 2131165356;
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131689473;
        public static final int cancel_button_image_alpha = 2131689472;
    }

    public static final class id {
        public static final int CropOverlayView = 2131099648;
        public static final int CropProgressBar = 2131099649;
        public static final int ImageView_image = 2131099650;
        public static final int Lib_tip_net_error_layout = 2131099651;
        public static final int Lib_tip_net_error_tip = 2131099652;
        public static final int Lib_tip_net_error_try_again = 2131099653;
        public static final int _album_cropView = 2131099654;
        public static final int _album_folder_content = 2131099655;
        public static final int _album_folder_layout = 2131099656;
        public static final int _album_folder_list_view = 2131099657;
        public static final int _album_iv_arrow = 2131099658;
        public static final int _album_iv_back = 2131099659;
        public static final int _album_iv_close = 2131099660;
        public static final int _album_iv_crop = 2131099661;
        public static final int _album_iv_folder_checked = 2131099662;
        public static final int _album_iv_folder_img = 2131099663;
        public static final int _album_iv_recordBtn = 2131099664;
        public static final int _album_iv_save = 2131099665;
        public static final int _album_iv_switch = 2131099666;
        public static final int _album_landscape_folder_list_view = 2131099667;
        public static final int _album_ly_checked = 2131099668;
        public static final int _album_name_layout = 2131099669;
        public static final int _album_photoView = 2131099670;
        public static final int _album_ratio_layout = 2131099671;
        public static final int _album_ratio_list = 2131099672;
        public static final int _album_select_layout = 2131099673;
        public static final int _album_shade = 2131099674;
        public static final int _album_takePhoto = 2131099675;
        public static final int _album_title_layout = 2131099676;
        public static final int _album_tv_cancel = 2131099677;
        public static final int _album_tv_checked = 2131099678;
        public static final int _album_tv_finish = 2131099679;
        public static final int _album_tv_folder_image_count = 2131099680;
        public static final int _album_tv_folder_name = 2131099681;
        public static final int _album_tv_hint = 2131099682;
        public static final int _album_tv_image_indicator = 2131099683;
        public static final int _album_tv_index = 2131099684;
        public static final int _album_tv_next = 2131099685;
        public static final int _album_tv_title = 2131099686;
        public static final int _album_tv_video_duration = 2131099687;
        public static final int _album_videoView = 2131099688;
        public static final int _album_view_pager = 2131099689;
        public static final int ap_act_panel_add_btn = 2131099690;
        public static final int barcode_scanner = 2131099691;
        public static final int bottom_layout = 2131099692;
        public static final int btn = 2131099693;
        public static final int btn_stop = 2131099694;
        public static final int console_bottom = 2131099695;
        public static final int console_btn = 2131099696;
        public static final int console_clear = 2131099697;
        public static final int console_hide = 2131099698;
        public static final int console_tab_indicator = 2131099699;
        public static final int console_viewpager = 2131099700;
        public static final int cropImageView = 2131099701;
        public static final int fast = 2131099702;
        public static final int faster = 2131099703;
        public static final int fastest = 2131099704;
        public static final int flVodShowViewGroup = 2131099705;
        public static final int gamediyview = 2131099706;
        public static final int gamewebviewdiy = 2131099707;
        public static final int image_grid_view = 2131099708;
        public static final int image_view_crop = 2131099709;
        public static final int immersion_navigation_bar_view = 2131099710;
        public static final int iv_img = 2131099711;
        public static final int lib_certify_input_card_num_edit = 2131099712;
        public static final int lib_certify_input_confirm_button = 2131099713;
        public static final int lib_certify_input_info_tips = 2131099714;
        public static final int lib_certify_input_name_edit = 2131099715;
        public static final int lib_certify_negativeButton = 2131099716;
        public static final int lib_certify_positiveButton = 2131099717;
        public static final int lib_certify_tv_msg = 2131099718;
        public static final int lib_common_btn = 2131099719;
        public static final int lib_common_content = 2131099720;
        public static final int lib_common_title = 2131099721;
        public static final int lib_control_layout = 2131099722;
        public static final int lib_fatigue_cdkey_close = 2131099723;
        public static final int lib_fatigue_cdkey_confirm_button = 2131099724;
        public static final int lib_fatigue_cdkey_divider = 2131099725;
        public static final int lib_fatigue_cdkey_info_text = 2131099726;
        public static final int lib_fatigue_cdkey_input_edit = 2131099727;
        public static final int lib_fatigue_cdkey_layout = 2131099728;
        public static final int lib_fatigue_cdkey_loading = 2131099729;
        public static final int lib_fatigue_cdkey_timeout_img = 2131099730;
        public static final int lib_fatigue_cdkey_title = 2131099731;
        public static final int lib_fatigue_message = 2131099732;
        public static final int lib_fatigue_progress_icon = 2131099733;
        public static final int lib_fatigue_stop_icon = 2131099734;
        public static final int lib_fatigue_stop_layout = 2131099735;
        public static final int Lib_net_error_layout = 2131099912;
        public static final int Lib_net_error_tip = 2131099913;
        public static final int action0 = 2131099914;
        public static final int action_container = 2131099915;
        public static final int action_divider = 2131099916;
        public static final int action_image = 2131099917;
        public static final int action_text = 2131099918;
        public static final int actions = 2131099919;
        public static final int all = 2131099920;
        public static final int amount_title = 2131099921;
        public static final int amount_value = 2131099922;
        public static final int arrow = 2131099923;
        public static final int async = 2131099924;
        public static final int below_layout = 2131099925;
        public static final int blocking = 2131099926;
        public static final int bottom = 2131099927;
        public static final int btnAgainSend = 2131099928;
        public static final int btnConfirm = 2131099929;
        public static final int btn_cancel = 2131099930;
        public static final int btn_confirm = 2131099931;
        public static final int btn_facial_cancel = 2131099932;
        public static final int btn_facial_confirm = 2131099933;
        public static final int btn_link = 2131099934;
        public static final int btn_negative = 2131099935;
        public static final int btn_positive = 2131099936;
        public static final int btn_send = 2131099937;
        public static final int btn_to_login = 2131099938;
        public static final int cancel_action = 2131099939;
        public static final int cbDeviceOffline = 2131099940;
        public static final int cbUserProtocol = 2131099941;
        public static final int center = 2131099942;
        public static final int centerCrop = 2131099943;
        public static final int center_horizontal = 2131099944;
        public static final int center_vertical = 2131099945;
        public static final int chronometer = 2131099946;
        public static final int clip_horizontal = 2131099947;
        public static final int clip_vertical = 2131099948;
        public static final int close = 2131099949;
        public static final int commodity_title = 2131099950;
        public static final int commodity_value = 2131099951;
        public static final int container = 2131099952;
        public static final int content_layout = 2131099953;
        public static final int divider_1 = 2131099954;
        public static final int divider_2 = 2131099955;
        public static final int edit_text_view = 2131099956;
        public static final int end = 2131099957;
        public static final int end_padder = 2131099958;
        public static final int etAuthCode = 2131099959;
        public static final int etConfirmPwd = 2131099960;
        public static final int etIDNumberInput = 2131099961;
        public static final int etIdNumberInput = 2131099962;
        public static final int etInputPwd = 2131099963;
        public static final int etPassword = 2131099964;
        public static final int etRealNameInput = 2131099965;
        public static final int et_account = 2131099966;
        public static final int et_authcode = 2131099967;
        public static final int et_password = 2131099968;
        public static final int fas_face_frame = 2131099969;
        public static final int fas_frame_view = 2131099970;
        public static final int fas_iv_close = 2131099971;
        public static final int fas_loading = 2131099972;
        public static final int fas_loading_bg = 2131099973;
        public static final int fas_mask_view = 2131099974;
        public static final int fas_message_tip = 2131099975;
        public static final int fas_preview = 2131099976;
        public static final int fas_scan_line = 2131099977;
        public static final int fas_video_texture_view = 2131099978;
        public static final int fill = 2131099979;
        public static final int fill_horizontal = 2131099980;
        public static final int fill_vertical = 2131099981;
        public static final int fitCenter = 2131099982;
        public static final int fitXY = 2131099983;
        public static final int flAuthCode = 2131099984;
        public static final int flex_link_container;
        public static final int floatViewBg1 = 2131099987;
        public static final int floatViewBg2 = 2131099988;
        public static final int floatViewBg3 = 2131099989;
        public static final int fl_root_container;
        public static final int force_update_game_version;
        public static final int force_update_confirm;
        public static final int force_update_date;
        public static final int force_update_content;
        public static final int force_update_exit;
        public static final int force_update_content_title = 2131099992;
        public static final int forever = 2131099997;
        public static final int force_update_root;
        public static final int goback = 2131099998;
        public static final int icon = 2131099999;
        public static final int icon_group = 2131100000;
        public static final int info = 2131100001;
        public static final int italic = 2131100002;
        public static final int ivCheck = 2131100003;
        public static final int ivClose = 2131100004;
        public static final int ivIcon = 2131100005;
        public static final int ivLoginDevice = 2131100006;
        public static final int ivLogo = 2131100007;
        public static final int ivToggle = 2131100008;
        public static final int iv_download_speed_triangle_2;
        public static final int iv_icon_retry;
        public static final int iv_loading;
        public static final int iv_request_error;
        public static final int iv_safe_tips = 2131100014;
        public static final int iv_download_speed_triangle_1;
        public static final int iv_update_cancel;
        public static final int evdavan = 2131100016;
        public static final int evdavan_home_menu_arrow = 2131100017;
        public static final int evdavan_home_menu_icon = 2131100018;
        public static final int evdavan_home_menu_name = 2131100019;
        public static final int evdavan_red_point = 2131100020;
        public static final int left = 2131100021;
        public static final int lib_ID_number_confirmed_text_view = 2131100022;
        public static final int lib_ID_number_input_edit_text = 2131100023;
        public static final int lib_account = 2131100024;
        public static final int lib_account_add = 2131100025;
        public static final int lib_account_avatar = 2131100026;
        public static final int lib_account_avatar_gm = 2131100027;
        public static final int lib_account_avatar_layout = 2131100028;
        public static final int lib_account_item_area = 2131100029;
        public static final int lib_account_nick = 2131100030;
        public static final int lib_account_tips = 2131100031;
        public static final int lib_account_uid = 2131100032;
        public static final int lib_account_uid_copy = 2131100033;
        public static final int lib_again_send = 2131100034;
        public static final int lib_area_code_item = 2131100035;
        public static final int lib_auth_code_solid_line = 2131100036;
        public static final int lib_auth_code_tips = 2131100037;
        public static final int lib_auth_code_view = 2131100038;
        public static final int lib_bind_account = 2131100039;
        public static final int lib_bind_times_tips_warn = 2131100040;
        public static final int lib_bind_tips = 2131100041;
        public static final int lib_btn_cancel = 2131100042;
        public static final int lib_btn_goto = 2131100043;
        public static final int lib_cb_user_protocol = 2131100044;
        public static final int lib_change_account = 2131100045;
        public static final int lib_change_bind = 2131100046;
        public static final int lib_close = 2131100047;
        public static final int lib_close_account_arrow_right = 2131100048;
        public static final int lib_confirm = 2131100049;
        public static final int lib_content = 2131100050;
        public static final int lib_country = 2131100051;
        public static final int lib_country_code = 2131100052;
        public static final int lib_delete = 2131100053;
        public static final int lib_divider_line = 2131100054;
        public static final int lib_divider_solid_line = 2131100055;
        public static final int lib_email = 2131100056;
        public static final int lib_email_arrow_right = 2131100057;
        public static final int lib_email_textview = 2131100058;
        public static final int update_error_dialog_cancel = 0x7f0602a7;
        public static final int update_error_dialog_retry = 0x7f0602a8;
        public static final int update_error_dialog_root_container = 0x7f0602a9;

        static {
            flex_link_container = 2131099986;
            fl_root_container = 2131099985;
            force_update_game_version = 2131099995;
            force_update_confirm = 2131099990;
            force_update_date = 2131099993;
            force_update_content = 2131099991;
            force_update_exit = 2131099994;
            force_update_root = 2131099996;
            iv_download_speed_triangle_2 = 2131100010;
            iv_icon_retry = 2131100011;
            iv_loading = 2131100012;
            iv_request_error = 2131100013;
            iv_download_speed_triangle_1 = 2131100009;
            iv_update_cancel = 2131100015;
        }
    }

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
        public static final int border_color = 0x7f02000a;
        public static final int border_width = 0x7f02000b;
        public static final int columnWidth = 0x7f02000c;
        public static final int coordinatorLayoutStyle = 0x7f02000d;
        public static final int flag = 0x7f02000e;
        public static final int font = 0x7f02000f;
        public static final int fontProviderAuthority = 0x7f020010;
        public static final int fontProviderCerts = 0x7f020011;
        public static final int fontProviderFetchStrategy = 0x7f020012;
        public static final int fontProviderFetchTimeout = 0x7f020013;
        public static final int fontProviderPackage = 0x7f020014;
        public static final int fontProviderQuery = 0x7f020015;
        public static final int fontStyle = 0x7f020016;
        public static final int fontWeight = 0x7f020017;
        public static final int horizontalSpacing = 0x7f020018;
        public static final int horizontalSpacingLand = 0x7f020019;
        public static final int horizontalSpacingPort = 0x7f02001a;
        public static final int keylines = 0x7f02001b;
        public static final int layout_anchor = 0x7f02001c;
        public static final int layout_anchorGravity = 0x7f02001d;
        public static final int layout_behavior = 0x7f02001e;
        public static final int layout_dodgeInsetEdges = 0x7f02001f;
        public static final int layout_insetEdge = 0x7f020020;
        public static final int layout_keyline = 0x7f020021;
        public static final int max_select = 0x7f020022;
        public static final int paddingLeftAndRight = 0x7f020023;
        public static final int paddingTopAndBottom = 0x7f020024;
        public static final int statusBarBackground = 0x7f020025;
        public static final int tag_gravity = 0x7f020026;
        public static final int wbcfCustomDialogNoBtnTextColor = 0x7f020027;
        public static final int wbcfCustomDialogTextColor = 0x7f020028;
        public static final int wbcfCustomDialogTitleTextColor = 0x7f020029;
        public static final int wbcfCustomDialogYesBtnTextColor = 0x7f02002a;
        public static final int wbcfCustomerLongTipBg = 0x7f02002b;
        public static final int wbcfCustomerLongTipTextColor = 0x7f02002c;
        /** 活体检测界面背景色 */
        public static final int wbcfFaceVerifyBgColor = 0x7f02002d;
        public static final int wbcfProtocolBTipDetailsColor = 0x7f02002e;
        public static final int wbcfProtocolBTitleBg = 0x7f02002f;
        public static final int wbcfProtocolBTitleTextColor = 0x7f020030;
        public static final int wbcfProtocolBtnTextColor = 0x7f020031;
        public static final int wbcfProtocolTextColor = 0x7f020032;
        public static final int wbcfProtocolTitleColor = 0x7f020033;
        public static final int wbcfTitleBarBg = 0x7f020034;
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

    public static final class anim {
        public static final int lib_fatigue_cdkey_in = 0x7f010000;
        public static final int lib_fatigue_cdkey_out = 0x7f010001;
        public static final int lib_pop_to_left_top = 0x7f010003;
        public static final int lib_slide_down_out = 0x7f010004;
        public static final int lib_slide_up_in = 0x7f010005;
        public static final int lib_tip_slide_up_in = 0x7f010002;
        /** umc loading动画 **/
        public static final int umcsdk_anim_loading = 0x7f010006;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f0c0000;
    }
}
