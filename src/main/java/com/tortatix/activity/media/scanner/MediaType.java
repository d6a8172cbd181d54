package com.tortatix.activity.media.scanner;

/**
 * What the media picker offers.
 */
public enum MediaType {
    /**
     * MediaPicker.start maps these one-to-one onto the album's types.
     */
    IMAGE, VIDEO, ALL
}
