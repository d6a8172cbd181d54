/*
 * Lets the host app decide how an image URL gets loaded into an ImageView.
 */
package com.wellevia.album;

import android.widget.ImageView;

/**
 * 将imgUrl加载到指定的ImageView中
 */
public interface ImageLoaderInterface {

    void loadImage(ImageView img, String imgUrl);
}
