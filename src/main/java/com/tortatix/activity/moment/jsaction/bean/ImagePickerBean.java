package com.tortatix.activity.moment.jsaction.bean;

import com.tortatix.activity.media.MediaPicker;
import com.tortatix.activity.media.bean.MediasInfo;

/**
 * custom "openImagePicker": what the page lets the player pick. pickType "avatar" picks one
 * image for the avatar; showMediaType 1 images, 2 videos, anything else both; maxCount caps
 * the pictures.
 */
public class ImagePickerBean {
    private String pickType;
    private int showMediaType;
    private int maxCount;

    public boolean isAvatar() {
        return "avatar".equals(pickType);
    }

    public boolean isVideo(MediasInfo media) {
        return media != null && media.isVideo();
    }

    public int getShowMediaType() {
        return showMediaType;
    }

    public MediaPicker toImagePicker() {
        return new MediaPicker(isAvatar() ? 1 : (maxCount > 0 ? maxCount : 9));
    }
}
