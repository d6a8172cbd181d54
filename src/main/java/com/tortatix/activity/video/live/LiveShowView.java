/*
 * Hosts a live-stream web page in a RelativeLayout that can be sized, placed and dragged on
 * screen, and shows a full-size error panel when the page fails to load. OnUpdateInfo is the main
 * entry: it reads the screen size, picks a size and placement rule, configures the child
 * LiveShowWebView found by resource id and loads the URL. The child web view forwards each touch
 * to OnTouch, which feeds onTouchEvent; when dragging is enabled, that moves the view within the
 * cached screen bounds. Page errors show a NetErrorLayout that has this view registered as its
 * listener, implementing onReload and onErrorClose.
 */
package com.tortatix.activity.video.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.jsbridge.WebViewBridgeManager;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.ResourceUtils;
import com.tortatix.activity.widget.NetErrorLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播小窗口显示
 *
 */

public class LiveShowView extends RelativeLayout implements NetErrorLayout.NetErrorListener {

	/**
	 * Touch position at ACTION_DOWN, in this view's local coordinates. Because layout() moves the
	 * view under the finger, later move deltas measured against it stay incremental.
	 */
	private float downX;
	private float downY;
	/**
	 * Set true when a move went past the touch slop, and read through isDrag().
	 */
	private boolean isDrag = false;
	private LiveShowWebView mLiveShowWebView;
	private NetErrorLayout mNetErrorLayout;
	/**
	 * Gates onTouchEvent: when false, touches are ignored and the view stays where the layout put
	 * it.
	 */
	private boolean isCanDrag = false;
	/**
	 * Current view size in pixels. It is set by OnUpdateInfo and then overwritten by onMeasure,
	 * and dragging uses it to keep right and bottom consistent with left and top.
	 */
	private int height;
	private int width;
	/**
	 * Screen size in pixels, refreshed by OnUpdateInfo and setOrientation and used as drag bounds.
	 */
	private int maxWidth;
	private int maxHeight;
	/**
	 * Replaced in the constructor by ViewConfiguration's touch slop.
	 */
	int mTouchSlop = 3;

	private Context mContext;

	/**
	 * 获取最大坐标值
	 */
	public static int getMaxHeight(Context context) {
		// Without a WindowManager the fresh DisplayMetrics keeps its zero fields, so the result is
		// 0.
		WindowManager wm = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(dm);
		}
		return dm.heightPixels;
	}

	/**
	 * 获取最大坐标值
	 */
	public static int getMaxWidth(Context context) {
		// Same lookup as getMaxHeight, returning the width in pixels, or 0 without a
		// WindowManager.
		WindowManager wm = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(dm);
		}
		return dm.widthPixels;
	}


	public LiveShowView(final Context context) {
		this(context, null);
	}

	public LiveShowView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		mTouchSlop = ViewConfiguration.getTouchSlop();
		Logger.d("LiveShowView mContext = " + mContext);
	}

	/**
	 * Last value passed to setVisibility. It starts at a value matching no View visibility
	 * constant, so the first call is never skipped.
	 */
	private int mLastVisible = -222;


	/**
	 * 根据设备方向旋转视图
	 *
	 */
	private void setViewScreenOrientation() {
		int screenOrientation;
		Configuration mConfiguration = this.getContext().getResources().getConfiguration(); // 获取设置的配置信息

		int ori = mConfiguration.orientation; // 获取屏幕方向
		// Landscape maps to 0, portrait to 1, and any other orientation falls back to 0 before
		// being passed to LiveShowUtil.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			screenOrientation = 0;

		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			screenOrientation = 1;
		} else {
			screenOrientation = 0;
		}

		LiveShowUtil.setScreenOrientation(screenOrientation);

	}

	public void OnTouch(MotionEvent paramMotionEvent) {
		// Action 0 is ACTION_DOWN. The start point is stored here whether or not dragging is
		// enabled, while onTouchEvent records it only when it is.
		if (paramMotionEvent.getAction() == 0) {
			this.downX = paramMotionEvent.getX();
			this.downY = paramMotionEvent.getY();
		}
		onTouchEvent(paramMotionEvent);
	}

	/**
	 * Keeps the current drag setting.
	 */
	public void OnUpdateInfo(String gameUrl, int screenSize,
			boolean halfScreen) {
		OnUpdateInfo(gameUrl, screenSize, halfScreen, isCanDrag);
	}

	public void OnUpdateInfo(String gameUrl, int screenSize,
			boolean halfScreen, boolean canDrag) {
		isCanDrag = canDrag;
		this.maxWidth = getMaxWidth(mContext);
		this.maxHeight = getMaxHeight(mContext);
		// Portrait, half screen and not draggable selects the bottom-anchored layout; every other
		// combination uses the centred 16:9 box.
		boolean portraitNormal = getContext() != null
				&& getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& halfScreen && !canDrag;
		Logger.d("OnUpdateInfo halfScreen=" + halfScreen + ", canDrag="
				+ canDrag);
		if (getContext() != null) {

			Logger.d("OnUpdateInfo getContext().getResources().getConfiguration().orientation="
					+ getContext().getResources().getConfiguration().orientation);
		}
		if (portraitNormal) {
			// Height follows a fixed 1240:750 ratio to the screen width, capped at the screen
			// height. Example: width 1080 gives b = 1785; a 2340-high screen yields 1080x1785,
			// while a 1600-high screen yields 967x1600.
			int b = this.maxWidth * 1240 / 750;
			if (this.maxHeight > b) {
				height = b;
				width = this.maxWidth;
			} else {
				height = this.maxHeight;
				width = this.maxHeight * 750 / 1240;
			}
		} else {
			// Fits a 16:9 box to the screen, then scales both sides by screenSize percent.
			// Example: 2340x1080 gives perValue = min(146.25, 120) = 120, and screenSize 50 gives
			// 960x540.
			float perValue = Math.min(this.maxWidth / 16f, this.maxHeight / 9f);
			width = (int) (16 * perValue * screenSize / 100);
			height = (int) (9 * perValue * screenSize / 100);
		}

		Logger.d("OnUpdateInfo width=" + width + ", height=" + height + ", portraitNormal = " + portraitNormal);
		setBackgroundColor(Color.TRANSPARENT);

		// -1 is RelativeLayout.TRUE. The portrait-normal case pins the view to the bottom centre;
		// otherwise it is centred in the parent.
		LayoutParams layoutParams = new LayoutParams(width, height);
		if(portraitNormal){
			layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
			layoutParams.addRule(CENTER_HORIZONTAL, -1);
		}else{
			layoutParams.addRule(CENTER_IN_PARENT, -1);
		}

		// The web view is looked up once and cached, whereas closeWeb, reloadWeb and
		// getLiveWebView look it up again on each call.
		if(null == mLiveShowWebView){
			mLiveShowWebView = ((LiveShowWebView) findViewById(ResourceUtils.getIdId(getContext(), "")));
		}

		// With no web view or an empty URL, only the size and position are updated and nothing is
		// loaded.
		if (mLiveShowWebView != null && !TextUtils.isEmpty(gameUrl)) {
			WebSettings webSettings = mLiveShowWebView.getSettings();
			
			mLiveShowWebView.getSettings().setJavaScriptEnabled(true);
			
			mLiveShowWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			mLiveShowWebView.getSettings().setUseWideViewPort(true);
			// 设置定位权限
			mLiveShowWebView.getSettings().setGeolocationEnabled(true);
			// 启动数据库存储
			mLiveShowWebView.getSettings().setDatabaseEnabled(true);
			// 启动DOM storage API功能
			mLiveShowWebView.getSettings().setDomStorageEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setTextZoom(100);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			mLiveShowWebView.setWebChromeClient(new WebChromeClient());

			// Mixed content is set only from API 21, where the setting exists.
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				if (Build.VERSION.SDK_INT >= 21) {
					webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
				}
			}
			webSettings.setPluginState(WebSettings.PluginState.ON);
			
			// Pages are fetched from the network rather than from the cache.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	        /* 设置支持文件访问，允许* */
	        webSettings.setAllowFileAccess(true);
	        /* 支持自动加载图片 */
	        webSettings.setLoadsImagesAutomatically(true);
	        /* 设置编码格式 */
	        webSettings.setDefaultTextEncodingName("utf-8");

			if (Build.VERSION.SDK_INT >= 17) {
				// this is the new one that allows video to autoplay
				webSettings.setMediaPlaybackRequiresUserGesture(false);
			}

			// Only the older onReceivedError overload shows the error panel. The request-based and
			// HTTP error callbacks just report to LiveShowUtil.
			mLiveShowWebView.setWebViewClient(new WebViewClient() {
				public void onPageStarted(WebView paramWebChromeClient,
										  String paramString, Bitmap paramBitmap) {
				}

				@Override
				public void onPageFinished(WebView paramWebChromeClient, String paramString) {
					paramWebChromeClient.getSettings().setJavaScriptEnabled(true);
					super.onPageFinished(paramWebChromeClient, paramString);
				}


				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					showErrorLayout();
					LiveShowUtil.onReceivedWebError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					super.onReceivedError(view, request, error);
					LiveShowUtil.onReceivedResourceError(view, request, error);
				}

				@Override
				public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
					super.onReceivedHttpError(view, request, error);
					LiveShowUtil.onReceivedHttpError(view, request, error);
				}

				// Returning false lets the web view load each navigation itself instead of handing
				// it to another app.
				public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString) {
					return false;
				}
			});

			mLiveShowWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView paramAnonymousWebView, int paramAnonymousInt) {
				}
			});



			mLiveShowWebView.setBackgroundColor(0);
			mLiveShowWebView.setInitialScale(2);
			ActivitySDK.getInstance().setUniWebView(mLiveShowWebView, null);
			mLiveShowWebView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
			mLiveShowWebView.loadUrl(gameUrl);
			Logger.e("", "loadurl=" + gameUrl);
		}

		// Size and placement are applied whether or not a page was loaded, and any error panel
		// left from an earlier load is hidden.
		setLayoutParams(layoutParams);
		hideErrorLayout();
		Logger.e("FreeView", "OnUpdateInfo down");
	}

	/**
	 * Looks the web view up by id on each call and does nothing if it is absent.
	 */
	public void closeWeb() {
		WebView webView = ((LiveShowWebView) findViewById(ResourceUtils.getIdId(getContext(), "")));
		if (webView != null) webView.destroy();
	}

	public boolean getCanDrag() {
		return isCanDrag;
	}

	public WebView getLiveWebView() {
		return ((WebView) findViewById(ResourceUtils.getIdId(getContext(), "")));
	}

	/**
	 * Posts the change, so it runs later on the view's message queue. It does nothing before
	 * showErrorLayout has created the panel.
	 */
	public void hideErrorLayout() {
		if (mNetErrorLayout != null) {
			post(new Runnable() {
				public void run() {
					mNetErrorLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	public boolean isDrag() {
		return isDrag;
	}

	/**
	 * Hides the panel and tells the page through the JS bridge by sending
	 * {"type":"liveErrorClose"} to the cached web view.
	 */
	@Override
	public void onErrorClose() {
		hideErrorLayout();
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("type", "liveErrorClose");
		} catch (JSONException e) {
			Logger.e("onErrorClose e = " + e.getMessage());
		}
		WebViewBridgeManager.getInstance().nativeToJsWithWebView(jsObject.toString(), mLiveShowWebView);
		Logger.d("LiveShowView onErrorClose");
	}

	/**
	 * Keeps width and height in step with the real measured size, so drag clamping uses it rather
	 * than the size computed in OnUpdateInfo.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}

	/**
	 * Retry path: hides the panel and reloads the current page in the web view.
	 */
	@Override
	public void onReload() {
		hideErrorLayout();
		reloadWeb();
		Logger.d("LiveShowView onReload");
	}

	/**
	 * Drag input mostly arrives through OnTouch from the child web view, which ignores the value
	 * returned here.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!isCanDrag) {
			return false;
		}
		Logger.d("OnUpdateInfo onTouchEvent event =" + event);
		int action = event.getAction();
		boolean dragFlag = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isDrag = false;
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;

			// Moves within the touch slop count as taps and leave the view in place.
			if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
				
				// 拖动View
				int left = (int) (getLeft() + dx);
				// left and top shift by the finger's delta from the down point, and the clamps
				// below keep the whole view on screen. Example: width 960 on a 2340-wide screen
				// with left 1500 gives right 2460, clamped to right 2340 and left 1380.
				int right = left + width;
				int top = (int) (getTop() + dy);
				int bottom = top + height;

				// 边界回退
				if (left < 0) {
					left = 0;
					right = left + width;
				} else if (right > this.maxWidth) {
					right = this.maxWidth;
					left = right - width;
				}

				if (top < 0) {
					top = 0;
					bottom = top + height;
				} else if (bottom > this.maxHeight) {
					bottom = this.maxHeight;
					top = bottom - height;
				}

				// layout() moves the view without changing its LayoutParams, so a later layout
				// pass can place it back by its rules.
				layout(left, top, right, bottom);
				
				isDrag = true;

			} else {
				isDrag = false;
			}
			break;
		// Releasing leaves isDrag as the last move set it, so callers can check isDrag() after the
		// gesture.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.setPressed(false);
			break;
		}
		return dragFlag;
	}

	/**
	 * -1 is MATCH_PARENT, so the view fills its parent on black instead of the transparent
	 * background OnUpdateInfo sets.
	 */
	public void onUpdateLayoutFullScreen() {
		LayoutParams layoutParams = new LayoutParams(-1, -1);
		setLayoutParams(layoutParams);
		setBackgroundColor(Color.BLACK);
	}

	public void reloadWeb() {
		WebView webView = ((LiveShowWebView) findViewById(ResourceUtils.getIdId(getContext(), "")));
		if (webView != null) webView.reload();
	}

	public void setCanDrag(boolean canDrag) {
		isCanDrag = canDrag;
	}

	/**
	 * Refreshes only the drag bounds; the current size and position are not recomputed.
	 */
	public void setOrientation() {
		this.maxWidth = getMaxWidth(mContext);
		this.maxHeight = getMaxHeight(mContext);
		
		Logger.d("setOrientation -> maxWidth = " + maxWidth + ", maxHeight = " + maxHeight);
	}


	@Override
	public void setVisibility(final int visibility) {
		// A repeat of the last value returns before any work.
		if(mLastVisible == visibility) return;

		mLastVisible = visibility;
		int oldVisibility = getVisibility();
		super.setVisibility(visibility);
		//从不可见到可见, 修改方向
		if(oldVisibility != View.VISIBLE && visibility == View.VISIBLE){

			// The orientation report is posted to the message queue and happens only on a change
			// from not visible to visible.
			post(new Runnable() {
				@Override
				public void run() {
					setViewScreenOrientation();
				}
			});
		}


	}

	/**
	 * 直播连接失败
	 */
	public void showErrorLayout() {
		// The panel is created and added on the first failure, filling the view on a white (-1)
		// background. Later failures reuse it and post the change.
		if (mNetErrorLayout != null) {
			this.post(new Runnable() {
				@Override
				public void run() {
					Logger.e("LiveShowView showErrorLayout");
					mNetErrorLayout.setVisibility(View.VISIBLE);
					mNetErrorLayout.showErrorImage(-1, true);
				}
			});

		} else {
			mNetErrorLayout = new NetErrorLayout(getContext());
			mNetErrorLayout.setNetErrorListener(this);
			addView(mNetErrorLayout, new LayoutParams(-1, -1));
			mNetErrorLayout.setVisibility(View.VISIBLE);
			mNetErrorLayout.setBackgroundColor(-1);
			mNetErrorLayout.showErrorImage(-1, true);
		}
	}

}
