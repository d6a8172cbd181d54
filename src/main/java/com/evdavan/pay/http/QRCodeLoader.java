/*
 * Loads an image from a URL into an ImageView through a singleton. withContext must be called
 * before load, because it sets the context and the image cache that load and the background task
 * use. load shows a placeholder and returns early on a cache hit. Otherwise it starts one
 * background task per URL. That task downloads and decodes the image, can store it in the cache,
 * and on the main looper shows the bitmap or a failure image.
 */
package com.evdavan.pay.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evdavan.sdk.cache.CacheManager;
import com.evdavan.sdk.cache.ImageCache;
import com.evdavan.sdk.cache.BitmapWrapper;
import com.evdavan.sdk.util.LogUtil2;

import java.util.HashSet;
import java.util.Set;

public class QRCodeLoader {

	public interface Callback2 {

		/**
		 * 显示完成
		 */
		void onLoaded();
	}

	private volatile static QRCodeLoader instance;
	private Context context;
	private ImageCache cache;

	/**
	 * A URL stays here while its task is in flight; a second load for it sets only the placeholder
	 * and returns, so that ImageView and callback never receive the image.
	 */
	private final Set<String> pendingUrls = new HashSet<String>(20);

	public static QRCodeLoader getInstance() {
		if (null == instance) {
			synchronized (QRCodeLoader.class) {
				if (null == instance) {
					instance = new QRCodeLoader();
				}
			}
		}
		return instance;
	}

	private QRCodeLoader() {
	}

	/**
	 * 初始化ImageLoader
	 */
	public QRCodeLoader withContext(Context context) {
		this.context = context.getApplicationContext();

		if (null == cache) {
			cache = (ImageCache) CacheManager.getInstance(this.context).getCache(CacheManager.CacheType.TYPE_LARGE_IMAGE);
		}
		cache.setContext(this.context);
		return this;
	}

	/**
	 * 显示bitmap，cacheJudge为true时先判断缓存
	 */
	public void load(ImageView iv, String url, boolean cacheJudge, int loadingImageResId, int failImageResId,
			Callback2 callback) {
		// -1 means no placeholder, and the view is cleared instead so it shows no stale image.
		if (-1 != loadingImageResId) {
			iv.setImageResource(loadingImageResId);
		} else {
			iv.setImageBitmap(null);
		}

		if (TextUtils.isEmpty(url)) {
			LogUtil2.logWarn("ImageLoader", "load: url is null");
			return;
		}

		if (cacheJudge) {
			// Reads under the "pay" key group, the same one the task writes to, so a cached image
			// skips the download entirely.
			BitmapWrapper bw = this.cache.getBitmap("pay", url);
			if (null != bw) {
				iv.setImageBitmap(bw.getBitmap());
				if (null != callback) {
					callback.onLoaded();
				}
				return;
			}
		}

		if (!pendingUrls.contains(url)) {
			pendingUrls.add(url);
		} else {
			return;
		}

		new LoadTask(iv, url, cacheJudge, failImageResId, callback).load();
	}

	public void load(ImageView iv, String url, boolean cacheJudge, Callback2 callback) {
		load(iv, url, cacheJudge, -1, -1, callback);
	}

	private class LoadTask extends AsyncTaskCompat<Integer, Integer, Bitmap> {

		private final ImageView imageView;
		private final String url;
		private final boolean cacheEnable;
		private final Callback2 callback;
		private int failImageResId;

		public LoadTask(ImageView imageView, String url, boolean cacheEnable, int failImageResId, Callback2 callback) {
			this.imageView = imageView;
			this.url = url;
			this.cacheEnable = cacheEnable;
			this.failImageResId = failImageResId;
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			PayApiClient client = new PayApiClient(context);
			byte[] data = client.fetchImageBytes(url);

			// A null or empty body yields null, which onPostExecute turns into the failure image
			// if one was given.
			if (null != data && data.length != 0) {
				final Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				BitmapWrapper bw = new BitmapWrapper();
				bw.setBitmap(bm);
				bw.setLastUpdateTime(System.currentTimeMillis());

				if (cacheEnable) {
					cache.put2("pay", url, bw);
				}
				return bm;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// Cleared before the result is checked, so a failed URL can be requested again.
			pendingUrls.remove(url);

			if (null != result) {
				imageView.setImageBitmap(result);
			} else if (-1 != failImageResId) {
				imageView.setImageResource(failImageResId);
			}

			if (null != callback) {
				callback.onLoaded();
			}
		}

		public void load() {
			// Uses the shared pool rather than the serial executor, so loads for different URLs
			// run concurrently.
			this.executeOnExecutor(THREAD_POOL_EXECUTOR, new Integer[] {});
		}
	}
}
