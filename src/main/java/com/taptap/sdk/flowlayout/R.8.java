package com.taptap.sdk.flowlayout;

public final class R {

	public static final class anim {
		public static final int lib_fatigue_cdkey_in = 0x7f010000;
		public static final int lib_fatigue_cdkey_out = 0x7f010001;
		public static final int lib_pop_to_left_top = 0x7f010003;
		public static final int lib_slide_down_out = 0x7f010004;
		public static final int lib_slide_up_in = 0x7f010005;
		public static final int lib_tip_slide_up_in = 0x7f010002;

		public static final int umcsdk_anim_loading = 0x7f010006;
	}

	public static final class attr {
		public static final int animationSpeed = 0x7f020000;
		public static final int auto_reset_area = 0x7f020001;
		public static final int auto_reset_enable = 0x7f020002;
		public static final int border_color = 0x7f02000a;
		public static final int border_width = 0x7f02000b;
		public static final int columnWidth = 0x7f02000c;
		public static final int coordinatorLayoutStyle = 0x7f02000d;
		public static final int edit_view = 0x7f020003;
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
		public static final int panel_layout = 0x7f020004;
		public static final int panel_toggle = 0x7f020005;
		public static final int panel_trigger = 0x7f020006;
		public static final int selectedColor = 0x7f020007;
		public static final int statusBarBackground = 0x7f020025;
		public static final int status_bar_color = 0x7f020008;
		public static final int tag_gravity = 0x7f020026;
		public static final int unselectedColor = 0x7f020009;
		public static final int wbcfCustomDialogNoBtnTextColor = 0x7f020027;
		public static final int wbcfCustomDialogTextColor = 0x7f020028;
		public static final int wbcfCustomDialogTitleTextColor = 0x7f020029;
		public static final int wbcfCustomDialogYesBtnTextColor = 0x7f02002a;
		public static final int wbcfCustomerLongTipBg = 0x7f02002b;
		public static final int wbcfCustomerLongTipTextColor = 0x7f02002c;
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

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f0c0000;
	}
}
