package com.taptap.sdk.login;

public final class R {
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
}
