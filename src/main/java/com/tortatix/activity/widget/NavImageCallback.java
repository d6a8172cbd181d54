package com.tortatix.activity.widget;

import android.graphics.Bitmap;

import com.tortatix.activity.net.ResponseCallback;
import com.tortatix.activity.utils.Logger;

/**
 * Puts a downloaded navigation bar image on the bar (tag -1) or on button tag, on the UI thread.
 */
class NavImageCallback implements ResponseCallback<Bitmap> {
    final Brower brower;
    final int tag;
    final String url;

    NavImageCallback(Brower brower, int tag, String url) {
        this.brower = brower;
        this.tag = tag;
        this.url = url;
    }

    @Override
    public void onResult(final Bitmap bitmap) {
        // The result may arrive off the UI thread; post moves setNavImage onto the view's thread.
        brower.post(new Runnable() {
            @Override
            public void run() {
                brower.setNavImage(tag, bitmap);
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {
        // A failed download is only logged, and the bar keeps its current look.
        Logger.e("nav image " + url + " : " + throwable);
    }
}
