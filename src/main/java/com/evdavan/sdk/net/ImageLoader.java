/*
 * Shows a user's head image in an ImageView with rounded corners, taking it from the head-image
 * cache when present and otherwise downloading it in the background. A cache miss starts a
 * HeadImageTask, and pendingUrls stops a second download of the same URL while one is running. The
 * task stores the decoded bitmap in the cache under the same key pair the lookup uses. It then
 * posts an account update event instead of touching the view, so within this class the passed view
 * is set only on a cache hit.
 */
package com.evdavan.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdavan.pay.http.AsyncTaskCompat;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.cache.BitmapWrapper;
import com.evdavan.sdk.cache.CacheManager;
import com.evdavan.sdk.util.BitmapUtil;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class ImageLoader {

    private Context context;

    /**
     * URLs with a download in progress. Entries are added in loadHeadImage and removed in
     * onPostExecute whether or not the download succeeded, so a failed URL can be requested again.
     */
    private Set<String> pendingUrls = new HashSet<String>(20);

    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    private static ImageLoader instance;

    private static final String TAG = "f";

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an Activity.
     */
    private void bindContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call rebinds the context, so the context from the most recent call is the one in use.
     */
    public synchronized static ImageLoader getInstance(Context context) {

        if (instance == null) {
            instance = new ImageLoader();
        }

        instance.bindContext(context);

        return instance;
    }

    public void loadHeadImage(ImageView imageView2, String headImage) {

        if (TextUtils.isEmpty(headImage) || imageView2 == null) {
            return;
        }

        // The pair ("head", url) must match the one doInBackground passes to put2, or downloaded
        // images would never be found here.
        String key = "head";

        CacheManager cacheManager = CacheManager.getInstance(context);
        BitmapWrapper bitmapWrapper = cacheManager.getCache(CacheManager.CacheType.TYPE_HEAD).getBitmap(key,
                headImage);

        if (bitmapWrapper != null) {
            Bitmap bitmap = bitmapWrapper.getBitmap();
            imageView2.setImageBitmap(BitmapUtil.toRoundedCorners(context, bitmap));
        } else {

            // download only once per url while a request is pending
            if (!pendingUrls.contains(headImage)) {
                pendingUrls.add(headImage);
                new HeadImageTask(true, headImage).execute();
            }
        }

    }

    /**
     * Always created with isUserHead true and without a view or adapter. onPostExecute therefore
     * takes the account-update branch whenever a bitmap arrives.
     */
    private class HeadImageTask extends AsyncTaskCompat<Integer, Integer, Bitmap> {

        private ImageView imageView2;

        private BaseAdapter adapter;

        private boolean isUserHead;

        private String url;


        public HeadImageTask(boolean isUserHead, String url) {
            this.isUserHead = isUserHead;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            ApiClient apiClient = new ApiClient(context);
            byte[] data = apiClient.downloadBytes(url);

            // A failed or empty download returns null and nothing is cached. onPostExecute then
            // only clears the pending entry.
            if (data == null || data.length == 0) {
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            BitmapWrapper bitmapWrapper = new BitmapWrapper();
            bitmapWrapper.setBitmap(bitmap);
            bitmapWrapper.setLastUpdateTime(System.currentTimeMillis());

            CacheManager cacheManager = CacheManager.getInstance(context);
            cacheManager.getCache(CacheManager.CacheType.TYPE_HEAD).put2("head", url,
                    bitmapWrapper);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            pendingUrls.remove(url);

            if (bitmap != null) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else if (isUserHead) {
                    EventManager.getInstance().postAccountUpdate(
                            CorePlatform.getInstance().getAccount(
                                    context));
                } else if (imageView2 != null) {
                    imageView2.setImageBitmap(BitmapUtil.toRoundedCorners(context,
                            bitmap));
                }
            }
        }

        /**
         * Uses executeOnExecutor with THREAD_POOL_EXECUTOR from API level 11 upward, and plain
         * execute below that level.
         */
        public void execute() {
            if (Build.VERSION.SDK_INT >= 11) {
                executeOnExecutor(THREAD_POOL_EXECUTOR);
            } else {
                super.execute();
            }
        }

    }

    public interface ProgressCallback {
        void onProgress(int progress);
    }

}
