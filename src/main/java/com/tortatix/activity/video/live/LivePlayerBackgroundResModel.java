/*
 * Loads a live-player background image for a URL on a worker thread started by the constructor. It
 * reads a cached JPEG, stored in app files under the MD5 of the URL, or downloads the image and
 * saves it there first. The loading flag stays true from construction until decoding, downloading
 * or failure finishes. On success the drawable is set, and the listener current at that moment is
 * called on the SDK handler with the URL. A failed decode or download deletes the cache file,
 * leaves background null and calls no listener.
 */
package com.tortatix.activity.video.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.net.AsyncHttpRequest;
import com.tortatix.activity.net.ResponseCallback;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.ImageUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.SignUtils;

import java.io.File;

public class LivePlayerBackgroundResModel {


    /**
     * Static, so it holds the URL of the most recently constructed model, shared across all
     * instances.
     */
    private static String backgroundKey;
    /**
     * Volatile because the handler runnable reads it later, so a listener swapped in through
     * setListener before the post runs is the one notified.
     */
    private volatile BackgroundReadyListener listener;
    private volatile boolean loading;
    /**
     * Written before the volatile loading flag is cleared, so a reader that sees isLoading()
     * return false also sees the drawable set by that load.
     */
    private Drawable background;
    private String fileName;

    public interface BackgroundReadyListener {
        void onBackgroundReady(String url);
    }

    public static String getBackgroundKey() {
        return backgroundKey;
    }

    public void setListener(BackgroundReadyListener listener) {
        this.listener = listener;
    }

    public LivePlayerBackgroundResModel(final String url, BackgroundReadyListener listener) {
        this.listener = listener;

        Runnable runnable;

        backgroundKey = url;
        // The same URL always maps to the same cache file name, which is what lets a later
        // construction find the image on disk.
        fileName = SignUtils.md5(url) + ".jpg";
        final File file = ImageUtils.getFilesDirFile(SdkContext.getInstance().getAppContext(), "livePlayerBG", fileName);


        if (file.exists()) {
            loading = true;
            runnable = new Runnable() {

                @Override
                public void run() {
                    Logger.d("setBackgroundRes Runnable.");

                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // decodeFile returns null for an unreadable file; deleting it makes the next
                    // construction for this URL take the download branch instead.
                    if (bitmap == null) {
                        file.delete();
                        loading = false;
                        return;
                    }
                    background = new BitmapDrawable(bitmap);
                    loading = false;
                    SdkContext.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (LivePlayerBackgroundResModel.this.listener != null) {
                                LivePlayerBackgroundResModel.this.listener.onBackgroundReady(url);
                            }
                        }
                    });
                }
            };
        } else {
            FileUtils.prepareFile(file);
            loading = true;
            runnable = new Runnable() {

                @Override
                public void run() {

                    AsyncHttpRequest.fetchBitmap(url, new ResponseCallback<Bitmap>() {

                        @Override
                        public void onResult(Bitmap result) {
                            Logger.d("setBackgroundRes onResponse result = " + result);

                            ImageUtils.saveBitmapAsJpeg(result, file.getAbsolutePath(), 100);
                            // The drawable is decoded from the file just written, not built from
                            // the downloaded bitmap.
                            background = new BitmapDrawable(BitmapFactory.decodeFile(file.getAbsolutePath()));
                            loading = false;
                            SdkContext.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (LivePlayerBackgroundResModel.this.listener != null) {
                                        LivePlayerBackgroundResModel.this.listener.onBackgroundReady(url);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // No listener call on failure, so callers learn of it only by
                            // isLoading() turning false while getBackground() is null.
                            background = null;
                            file.delete();
                            Logger.d("LivePlayerBackgroundResModel throwable = " + throwable.getMessage());
                            loading = false;

                        }
                    });
                }
            };
        }
        // The constructor returns at once with loading already true; all decoding and network work
        // happens on the executor.
        ThreadExecutor.execute(runnable);

    }

    public Drawable getBackground() {
        return background;
    }

    public boolean isLoading() {
        return loading;
    }
}
