package com.taptap.sdk.flowlayout;

public final class R {

    public static final class font {
        public static final int taptap_ratings_bold = 0x7f0e0000;
    }

    public static final class id {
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
    }
}
