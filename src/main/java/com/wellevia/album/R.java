package com.wellevia.album;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131361794;
        public static final int ugckit_does_not_support_android_version_below_4_3 = 2131361837;
        public static final int ugckit_video_cutter_activity_load_video_success_already_picked = 2131361838;
        public static final int ugckit_video_cutter_activity_oncreate_an_unknown_error_occurred_the_path_cannot_be_empty = 2131361839;
        public static final int ugckit_video_cutter_activity_video_main_handler_edit_failed = 2131361840;
        public static final int ugckit_video_cutting = 2131361841;
        public static final int ugckit_video_editer_activity_cancel_video_generation = 2131361842;

        private string() {}
    }

    public static final class id {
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
        public static final int bottom_layout = 2131099692;
        public static final int image_grid_view = 2131099708;
        public static final int image_view_crop = 2131099709;
        public static final int iv_img = 2131099711;
        public static final int lyBottom = 2131099769;
        public static final int ly_head = 2131099770;
        public static final int tv_crop_size = 2131099774;
        public static final int view_overlay = 2131099777;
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

        private id() {}
    }

    public static final class layout {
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

        private layout() {}
    }

    public static final class drawable {
        public static final int wellevia_album_ic_arrow = 2131034223;
        public static final int wellevia_album_ic_back = 2131034224;
        public static final int wellevia_album_ic_camera_switch = 2131034225;
        public static final int wellevia_album_ic_crop = 2131034226;
        public static final int wellevia_album_ic_ensure = 2131034227;
        public static final int wellevia_album_ic_take_back = 2131034228;
        public static final int wellevia_album_ic_take_camera = 2131034229;
        public static final int wellevia_album_shape_finish = 2131034230;
        public static final int wellevia_album_shape_image_selected_bg = 2131034231;
        public static final int wellevia_album_shape_preview_checked = 2131034232;
        public static final int wellevia_album_shape_seek_thumb = 2131034233;
        public static final int wellevia_album_shape_video_selected_bg = 2131034234;
        public static final int wellevia_album_tv_next_bg = 2131034235;
        public static final int wellevia_album_ugckit_ic_progress_left = 2131034236;
        public static final int wellevia_album_ugckit_ic_progress_line = 2131034237;
        public static final int wellevia_album_ugckit_ic_progress_right = 2131034238;
        public static final int wellevia_album_ugckit_icon_rotate_video_view = 2131034239;
        public static final int wellevia_album_ugckit_jointer_btn_cancel = 2131034240;
        public static final int wellevia_album_video_select = 2131034241;

        private drawable() {}
    }

    public static final class color {
        public static final int _album_c_23333b = 2130903040;
        public static final int _album_c_806120 = 2130903041;
        public static final int _album_c_98a2a8 = 2130903042;
        public static final int _album_c_99e8cf94 = 2130903043;
        public static final int _album_c_bec8ce = 2130903044;
        public static final int _album_c_dce5eb = 2130903045;
        public static final int _album_c_e8cf94 = 2130903046;
        public static final int ugckit_black = 2130903064;
        public static final int ugckit_color_accent = 2130903065;
        public static final int ugckit_white = 2130903066;
        public static final int wellevia_album_tv_next_color = 2130903081;

        private color() {}
    }

    public static final class style {
        public static final int ALBUM_ACTIVITY_THEME = 2131427328;
        public static final int ALBUM_UGCKitConfirmDialogStyle = 2131427329;
        public static final int ALBUM_UGCKitDialogFragmentStyle = 2131427330;
        public static final int ALBUM_UGCKitNormalDialog = 2131427331;

        private style() {}
    }
}
