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
  }
}
