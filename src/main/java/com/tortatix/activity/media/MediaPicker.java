package com.tortatix.activity.media;

import android.app.Activity;

import com.tortatix.activity.media.bean.MediasInfo;
import com.tortatix.activity.media.scanner.MediaType;
import com.wellevia.album.AlbumManager;
import com.wellevia.album.OnSelectedCallback;
import com.wellevia.album.action.SelectedAction;
import com.wellevia.album.bean.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures or videos with the album and hands them over as MediasInfo; videos longer or
 * larger than the limits are left out. A cancelled or failed pick gives an empty list.
 */
public class MediaPicker {
    private final int maxCount;
    /**
     * ALL is used until setMediaType is called, so the album offers both pictures and videos by
     * default.
     */
    private MediaType mediaType = MediaType.ALL;
    private long videoLimitDuration;
    private long videoLimitSize;
    private final List<OnSelectorListener> listeners = new ArrayList<>();

    public interface OnSelectorListener {
        void onResult(List<MediasInfo> medias);
    }

    public MediaPicker(int maxCount) {
        this.maxCount = maxCount;
    }

    public MediaPicker setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public MediaPicker setVideoLimitDuration(long millis) {
        this.videoLimitDuration = millis;
        return this;
    }

    public MediaPicker setVideoLimitSize(long bytes) {
        this.videoLimitSize = bytes;
        return this;
    }

    /**
     * Duplicates are not checked: a listener added twice gets every result twice. Listeners stay
     * registered across calls to start.
     */
    public MediaPicker addSelectorListener(OnSelectorListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Each call registers a new album callback, and every registered listener hears each pick.
     * maxCount caps the selection.
     */
    public void start(Activity activity) {
        SelectedAction action = AlbumManager.doSelected();
        action.setShowCamera(false);
        action.setShowGif(false);
        action.setUseCrop(false);
        action.setMaxSelectImageCount(maxCount);
        // Any value other than IMAGE or VIDEO, null included, maps to the album's ALL.
        action.setMediaType(mediaType == MediaType.IMAGE ? com.wellevia.album.bean.MediaType.IMAGE
                : mediaType == MediaType.VIDEO ? com.wellevia.album.bean.MediaType.VIDEO : com.wellevia.album.bean.MediaType.ALL);
        action.setOnSelectedCallback(new OnSelectedCallback() {
            @Override
            public void onSuccess(List<MediaInfo> photoList) {
                List<MediasInfo> medias = new ArrayList<>();
                // A null list is treated like an empty pick, so listeners still get called.
                if (photoList != null) {
                    for (MediaInfo info : photoList) {
                        // The album reports the type as a number, so it is compared with the
                        // number held by the album's VIDEO constant.
                        boolean video = info.mediaType == com.wellevia.album.bean.MediaType.VIDEO.mediaType;
                        // Videos keep the raw path, which withinLimits reads from disk. Pictures
                        // take getShowPath() instead.
                        String path = video ? info.path : info.getShowPath();
                        if (video && !withinLimits(path)) {
                            continue;
                        }
                        medias.add(new MediasInfo(path, video, info.width, info.height));
                    }
                }
                deliver(medias);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failure delivers an empty list, so listeners cannot tell it apart from a
                // cancel.
                deliver(new ArrayList<MediasInfo>());
            }
        });
        action.start(activity);
    }

    private boolean withinLimits(String path) {
        java.io.File file = new java.io.File(path);
        // A limit of 0 or less turns this check off. File.length() is 0 for a missing file, so a
        // missing file passes.
        if (videoLimitSize > 0 && file.length() > videoLimitSize) {
            return false;
        }
        // The duration is multiplied by 1000 before it is compared with the millisecond limit.
        // With a limit of 15000, a result of 15 passes and 16 is dropped.
        return videoLimitDuration <= 0
                || com.tortatix.activity.utils.AlbumPathUtils.getVideoDuration(path) * 1000L <= videoLimitDuration;
    }

    /**
     * Listeners run in the order they were added, and all of them share one list. A listener that
     * edits the list changes what later listeners see.
     */
    private void deliver(List<MediasInfo> medias) {
        for (OnSelectorListener listener : listeners) {
            listener.onResult(medias);
        }
    }
}
