/*
 * An abstract Android layout that holds a web view in an inner white container with a navigation
 * bar and a network-error panel, and offers methods to load pages, run scripts, step through
 * history and restyle or move those parts. The constructor builds the view tree in init and then
 * calls initFinish so subclasses can finish setup. Callbacks from the bar and the error panel
 * arrive through the listener methods, all left abstract. The layout parameter objects are kept as
 * fields and changed later by setNavPos, setWebPosition and setWebSize, so the inner container and
 * its children share that state.
 */
package com.tortatix.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.manager.UiResourceManager;
import com.tortatix.activity.utils.Logger;
import com.tortatix.jsbridge.BridgeWebView;

import org.json.JSONObject;

public abstract class AbstractBrower extends RelativeLayout 
		implements WebNavigationBar.NavListener, NetErrorLayout.NetErrorListener {
	/**
	 * Bar thickness in dp; converted to pixels through ScreenManager wherever the bar's height or
	 * width is built.
	 */
	private static final int NAV_HEIGHT = 45;

	protected WebView mWebView;
	private RelativeLayout mWebLayout;
	private WebNavigationBar mNavigation;
	private NetErrorLayout mNetErrorLayout;

	private RelativeLayout.LayoutParams mWebLayoutParams;
	private RelativeLayout.LayoutParams mNavLayoutParams;
	/**
	 * Shared by the web view and the error panel (setNavPos applies it to both) and by views
	 * passed to addLiveView.
	 */
	private RelativeLayout.LayoutParams mContentParams;

	public AbstractBrower(Context context) {
		this(context, null);
	}

	public AbstractBrower(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public AbstractBrower(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// init runs inside the constructor, so the subclass's initFinish is called before the
		// subclass's own field initializers have run.
		init(context);
	}

	private void init(Context context) {
		mWebLayout = new RelativeLayout(context);
	 	mWebLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	 	mWebLayoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
	 	mWebLayoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	 	mWebLayoutParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	 	mWebLayout.setLayoutParams(mWebLayoutParams);
	 	mWebLayout.setBackgroundColor(Color.WHITE);
		addView(mWebLayout);

		// 导航栏
		mNavigation = new WebNavigationBar(context);
		// A fixed id lets the RelativeLayout rules in setNavPos (ABOVE, BELOW, LEFT_OF, RIGHT_OF)
		// refer to the bar through getId().
		ViewIdHelper.setViewIdCompat(mNavigation, 10000);

		int height = ScreenManager.getInstance().dpToPx(context, NAV_HEIGHT);
		// These params are only stored here; the bar receives its layout params in setNavPos.
		mNavLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);

		mNavigation.setNavListener(this);
		mWebLayout.addView(mNavigation);

		// 内容
		try {
			mWebView = new BridgeWebView(context);
		} catch (Exception e) {
			mWebView = new WebView(context);
		}
		mContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mContentParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		// Children are added as bar, web view, error panel; later children draw on top, so the
		// panel covers the web view when it is visible.
		mWebLayout.addView(mWebView);

		mNetErrorLayout = new NetErrorLayout(context);
		mNetErrorLayout.setNetErrorListener(this);
		mWebLayout.addView(mNetErrorLayout);
		
		initFinish();
	}
	
	abstract void initFinish();

	private void showToast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Only a non-null view with no parent is attached, at index 0 of this layout so it is drawn
	 * beneath the inner web container; any other view is ignored.
	 */
	public void addLiveView(View v) {
		if (v != null) {
			ViewGroup vg = ((ViewGroup)v.getParent());
			if (vg == null) {
				addView(v, 0);
				v.setLayoutParams(mContentParams);
			}
		}
	}
	
	/**
	 * 关闭，清除
	 */
	public void close() {
		if (mWebView != null) {
			// A blank document replaces the current page before the history is cleared.
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.clearHistory();
			
			removeView(mWebView);
		}
	}
	
	/**
	 * 向Web页面执行js
	 * @param js 需要执行的js字符串
	 */
	public void executeJs(String js) {
		if (mWebView != null) {
			// JSONObject.quote turns js into a JSON string literal, escaping quotes and
			// backslashes, so the page gets it as a single string argument: a"b becomes
			// nativeToJs("a\"b");
			String url = "nativeToJs(" + JSONObject.quote(js) + ");";
			// Above API 19 the call is made through evaluateJavascript with no result callback;
			// older versions load it as a javascript: URL.
			if (Build.VERSION.SDK_INT > 19) {
				mWebView.evaluateJavascript(url, null);
			} else {
				 mWebView.loadUrl("javascript:" + url);
			}
		}
	}

	/**
	 * Returns the URL of the current history entry, or null when there is no list or no current
	 * item; the title and original URL are only logged.
	 */
	protected String getCurrentUrl() {
		WebBackForwardList history = mWebView.copyBackForwardList();
		if (history == null) {
			return null;
		}
			
		Logger.d("size = " + history.getSize() + ", index = " + history.getCurrentIndex());

		WebHistoryItem item = history.getCurrentItem();
		String result = null;
		if (item != null) {
			String title = item.getTitle();
			String originUrl = item.getOriginalUrl();
			String url = item.getUrl();
			Logger.d("title = " + title + ", originUrl = " + originUrl + ", url = " + url);
			
			result = url;
		}
		
		Logger.d("result = " + result);
		
		return result;
	}

	/**
	 * 获得Web对象
	 * @return
	 */
	public WebView getWebView() {
		return mWebView;
	}

	// 返回，true:执行back事件，false:已无转发
	protected boolean goBack() {
		// Returns whether a back step was taken, so the caller can decide whether to consume the
		// back key.
		boolean result = mWebView.canGoBack();
		if (result) {
			mWebView.goBack();
		}
		return result;
	}

	/**
	 * 前进
	 */
	protected void goForward() {
		if (mWebView.canGoForward()) {
			mWebView.goForward();
		} else {
			// Resource name looked up through UiResourceManager; its text is shown as a toast when
			// there is no forward entry.
			String str = "wp_act_web_last_page";
			showToast(UiResourceManager.getString(getContext(), str));
		}
	}

	/**
	 * 刷新
	 */
	protected void goReload() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	/**
	 * 返回键，可以捕获
	 */
	@Override
	public abstract boolean onBack();
	
	/**
	 * 前进键
	 */
	@Override
	public abstract void onFront();

	/**
	 * 浏览器刷新
	 */
	@Override
	public abstract void onRefresh();

	/**
	 * 浏览器关闭，可以捕获
	 */
	@Override
	public abstract void onNavClose();

	/**
	 * 错误界面关闭，可以捕获
	 */
	@Override
	public abstract void onErrorClose();
	
	/**
	 * 错误界面选择重新加载，可以捕获
	 */
	@Override
	public abstract void onReload();
	
	/**
	 * 外部浏览器
	 */
	@Override
	public abstract void onOutBrower();
	
	/**
	 * 加载url
	 * 
	 * @param url
	 *            网页的URL地址
	 */
	public void loadUrl(String url) {
		// Shows the web view and hides the error panel before each load, undoing showErrorImage.
		loadCorret();
		
		mWebView.loadUrl(url);
	}

	protected void loadCorret() {
		mWebView.setVisibility(View.VISIBLE);
		mNetErrorLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 进度
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		mNavigation.setProgress(progress);
	}

	/**
	 * 导航栏背景色，如："#ffff0000"
	 * 
	 * @param bgColor
	 */
	protected void setNavBackground(String bgColor) {
		try {
			// Color.parseColor throws on strings it cannot parse; the exception is caught and
			// logged, and the bar keeps its previous color.
			mNavigation.setBackgroundColor(Color.parseColor(bgColor));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.toString());
		}
	}

	/**
	 * 导航栏默认
	 */
	protected void setNavDefault() {
		setNavPos("top");
	}

	/**
	 * 导航栏背景图
	 * 
	 * @param buttonId
	 * @param bitmap
	 */
	protected void setNavImage(int buttonId, Bitmap bitmap) {
		if (bitmap == null) {
			Logger.w("bitmap is null!!!");
			return;
		}

		// -1 targets the whole bar background; any other id is passed to the bar as a button
		// bitmap.
		if (buttonId == -1) {
			byte[] data = bitmap.getNinePatchChunk();
			Logger.d("isNinePatchChunk: " + NinePatch.isNinePatchChunk(data));
			// A bitmap carrying a nine-patch chunk is drawn stretchable with an empty padding
			// rect; a plain bitmap is set only on API 16 and later, and is ignored on older
			// versions.
			if (NinePatch.isNinePatchChunk(data)) { // .9图
				Rect paddings = new Rect();
				NinePatchDrawable np = new NinePatchDrawable(bitmap, data, paddings, null);
				mNavigation.setBackgroundDrawable(np);
			} else { // 正常图
				if (Build.VERSION.SDK_INT >= 16) {
					mNavigation.setBackground(new BitmapDrawable(bitmap));
				}
			}
		} else {
			mNavigation.setButtonBitmap(buttonId, bitmap);
		}
	}

	/**
	 * 导航栏位置
	 * 
	 * @param pos:top,bottom,left,right,默认top
	 */
	protected void setNavPos(String pos) {
		// Each branch anchors the bar to one edge with NAV_HEIGHT dp thickness across it and adds
		// a rule placing the content beside the bar; matching is case-insensitive, so "BOTTOM"
		// picks this branch, and null or unknown values fall to the top case.
		if ("bottom".equalsIgnoreCase(pos)) {
			int height = ScreenManager.getInstance().dpToPx(getContext(), NAV_HEIGHT);
			mNavLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			mNavLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); // 在父容器的底部
			mContentParams.addRule(RelativeLayout.ABOVE, mNavigation.getId()); // 在mNavigation的上面
		} else if ("right".equalsIgnoreCase(pos)) {
			int width = ScreenManager.getInstance().dpToPx(getContext(), NAV_HEIGHT);
			mNavLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
			mNavLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE); // 在父容器的右边
			mContentParams.addRule(RelativeLayout.LEFT_OF, mNavigation.getId()); // 在mNavigation的左侧
		} else if ("left".equalsIgnoreCase(pos)) {
			int width = ScreenManager.getInstance().dpToPx(getContext(), NAV_HEIGHT);
			mNavLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
			mNavLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE); // 在父容器的左边
			mContentParams.addRule(RelativeLayout.RIGHT_OF, mNavigation.getId()); // 在mNavigation的右侧
		} else { // 默认
			int height = ScreenManager.getInstance().dpToPx(getContext(), NAV_HEIGHT);
			mNavLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			mNavLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE); // 在父容器的头部
			mContentParams.addRule(RelativeLayout.BELOW, mNavigation.getId()); // 在mNavigation的下面
		}
		
		// Both views get the same params object, so the error panel occupies exactly the web area.
		mWebView.setLayoutParams(mContentParams);
		mNetErrorLayout.setLayoutParams(mContentParams);
		mNavigation.setLayoutParams(mNavLayoutParams);

		// pos is passed on unchanged, including null or unknown values.
		mNavigation.setPosition(pos);
	}

	/**
	 * 导航栏进度条颜色，如："#ff0000"
	 * 
	 * @param color
	 */
	protected void setNavProgressColor(String color) {
		mNavigation.setProgressColor(color);
	}

	/**
	 * 导航栏显示/隐藏
	 * 
	 * @param visibility
	 */
	protected void setNavVisibility(boolean visibility, int buttonId) {
		// -1 removes the whole bar from layout with GONE; any other id toggles only that button.
		if (buttonId == -1) {
			mNavigation.setVisibility(visibility ? View.VISIBLE : View.GONE);
		} else {
			mNavigation.setButtonVisible(buttonId, visibility);
		}
	}

	/**
	 * Web背景
	 * 
	 * @param bgColor
	 */
	protected void setWebBackground(String bgColor) {
		Logger.d("webBgColor: " + bgColor);
		// A null or empty string leaves all colors unchanged; otherwise the same parsed color goes
		// to this layout, the inner container and the web view.
		if (TextUtils.isEmpty(bgColor)) {
			return;
		}
		
		try {
			setBackgroundColor(Color.parseColor(bgColor));
			if (mWebLayout != null) {
				mWebLayout.setBackgroundColor(Color.parseColor(bgColor));
			}
			if (mWebView != null) {
				mWebView.setBackgroundColor(Color.parseColor(bgColor));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.toString());
		}
	}

	public void setTransparent() {
		Logger.d("setTransparent:");
		// An ARGB value with alpha 0, so all three backgrounds become fully transparent.
		setWebBackground("#00000000");
	}
	
	/**
	 * 设置web区左上角位置
	 * @param left
	 * @param top
	 */
	public void setWebPosition(int left, int top) {
		// Both values must be strictly positive, so a zero or negative coordinate ignores the
		// call; margins are raw pixels, unlike setWebSize, which converts dp.
		if (left > 0 && top > 0) {
		 	mWebLayoutParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		 	mWebLayoutParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			mWebLayoutParams.leftMargin = left;
			mWebLayoutParams.topMargin = top;
		 	mWebLayout.setLayoutParams(mWebLayoutParams);
		}
	}
	
	/**
	 * 设置web宽高
	 * @param width
	 * @param height
	 */
	public void setWebSize(int width, int height) {
		// Both sizes must be positive; they are given in dp and stored as pixels.
		if (width > 0 && height > 0) {
			Logger.d("setWebSize = ");
		 	mWebLayoutParams.width = ScreenManager.getInstance().dpToPx(getContext(), width);
		 	mWebLayoutParams.height = ScreenManager.getInstance().dpToPx(getContext(), height);
		 	mWebLayout.setLayoutParams(mWebLayoutParams);
		}
	}
	
	public void showErrorImage(int errorCode) {
		// Only the web view is hidden here; the panel handles its own display in its
		// showErrorImage.
		mWebView.setVisibility(View.INVISIBLE);
		
		boolean isFullScreen = false;
		// Counted as full screen when the container is still MATCH_PARENT or its pixel width
		// equals the screen width; for example after setWebSize(300, 400), where 300 dp is
		// narrower than the screen, isFullScreen is false.
		if (mWebLayoutParams.width == ScreenManager.getInstance().getScreenWidth() || mWebLayoutParams.width == LayoutParams.MATCH_PARENT) {
			isFullScreen = true;
		}
		Logger.d("isFullScreen = " + isFullScreen + ", width = " + ScreenManager.getInstance().getScreenWidth() + ", " + mWebLayoutParams.width);
		mNetErrorLayout.showErrorImage(errorCode, isFullScreen);
	}
	
}
