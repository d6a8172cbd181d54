/*
 * Helpers for the SDK's WebView. They convert dp sizes and extend the user-agent string with SDK
 * and app details. They remove named JavaScript interfaces on old Android and forward
 * page-finished, URL and navigation state to the host's JS action listener as three JSON messages.
 * They also map text commands to view-host actions and decide whether a new URL is refused because
 * a host without multiple WebViews already has one active.
 */
package com.tortatix.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.activity.callback.ResultCallBack;
import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.open.sub.ConfigAPI;
import com.tortatix.activity.runtime.ConfigFlags;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtils {

	/**
	 * A negative key returns -1 without conversion; otherwise key is taken as dp and converted to
	 * pixels by ScreenManager.
	 */
	public static int queryManagerValue(Context context, int key) {
		if (key < 0) {
			return -1;
		}
		int value = ScreenManager.getInstance().dpToPx(context, key);
		return value;
	}

	/**
	 * Appends tab-separated name/value pairs to the existing user agent in the fixed order
	 * sdkname, sdkversion, os, appversion, packagename, osversion, e.g.
	 * "<old>\tsdkname/activitysdk\tsdkversion/...".
	 */
	public static String appendSdkInfo(Activity activity, String oldUserAgentString) {
		StringBuilder sdkinfo = new StringBuilder();
		sdkinfo.append(oldUserAgentString).
											  append('\t').
				append("sdkname").
				append('/').
				append("activitysdk").
				append('\t').
				append("sdkversion").
				append('/').
				append("1.26.0").
				append('\t').
				append("os").
				append('/').
				append(ConfigAPI.getInstance().getOSTypeNum()).
				append('\t').
				append("appversion").
				append('/').
				append(DeviceUtils.getAppVersionName(activity)).
				append('\t').
				append("packagename").
				append('/').
				append(DeviceUtils.getPackageName2(activity)).
				append('\t').
				append("osversion").
				append('/').
				append(DeviceUtils.getOsVersion());
		return sdkinfo.toString();
	}

	public static void removeUnsafeJsInterfaces(WebView webView) {
		// Only API level 16 and below are touched; any Throwable from the removal is printed and
		// ignored.
		if (Build.VERSION.SDK_INT <= 16) {
			try {
				if (webView != null) {
					webView.removeJavascriptInterface("searchBoxJavaBridge_");
					webView.removeJavascriptInterface("accessibility");
					webView.removeJavascriptInterface("accessibilityTraversal");
				}
			} catch (Throwable tr) {
				tr.printStackTrace();
			}
		}
	}

	public static void fireWebViewEvents(ActivityConfig config, String url, String webviewId, boolean canGoBack, boolean canGoForward) {
		// Nothing is sent without both a config and its listener.
		if (config == null || config.mOnJsActionListener == null) {
			return;
		}
		// Replies from the listener are ignored.
		ResultCallBack resultCallBack = new ResultCallBack() {
			@Override
			public void onResult(String value) {
			}

			@Override
			public void onResultMap(HashMap<String, Object> params) {

			}
		};
		Logger.d("wp_log_console", "onPageFinished mOnJsActionListener onJsAction");
		// Three messages go out in order: webviewLoadFinished, then webviewUrlChange with url and
		// webviewId, then webviewStatusChange with the back and forward flags. A JSONException
		// leaves a message partly filled, but it is still sent.
		JSONObject loadfinishjson = new JSONObject();
		try {
			loadfinishjson.put("funcname", "custom");
			loadfinishjson.put("type", "webviewLoadFinished");
		} catch (JSONException e) {
		}
		config.mOnJsActionListener.onJsAction(loadfinishjson.toString(), resultCallBack);

		JSONObject urljson = new JSONObject();
		JSONObject dataurljson = new JSONObject();
		try {
			urljson.put("funcname", "custom");
			urljson.put("type", "webviewUrlChange");
			dataurljson.put("url", url);
			dataurljson.put("webviewId", webviewId);
			urljson.put("data", dataurljson);
		} catch (JSONException e) {
		}

		config.mOnJsActionListener.onJsAction(urljson.toString(), resultCallBack);

		JSONObject statusjson = new JSONObject();
		JSONObject datajson = new JSONObject();
		try {
			statusjson.put("funcname", "custom");
			statusjson.put("type", "webviewStatusChange");
			datajson.put("webviewId", webviewId);
			datajson.put("webviewCanGoBack", canGoBack);
			datajson.put("webviewCanGoForward", canGoForward);
			statusjson.put("data", datajson);
		} catch (JSONException e) {
		}

		config.mOnJsActionListener.onJsAction(statusjson.toString(), resultCallBack);
	}

	/**
	 * Matching ignores case, and unknown actions do nothing; action must not be null because it is
	 * lower-cased first. back, forward and reload act on the host's browser WebView, while browser
	 * calls onOutBrower.
	 */
	public static void executeWebViewAction(ActivityViewHost viewHost, String action) {
		String actionLowCase = action.toLowerCase();
		Logger.d("executeWebViewAction actionLowCase = " + actionLowCase);
		if (TextUtils.equals(actionLowCase, "show")) {
			viewHost.showWebView();
		} else if (TextUtils.equals(actionLowCase, "hide")) {
			viewHost.hideWebView();
		} else if (TextUtils.equals(actionLowCase, "back")) {
			viewHost.getBrower().getWebView().goBack();
		} else if (TextUtils.equals(actionLowCase, "forward")) {
			viewHost.getBrower().getWebView().goForward();
		} else if (TextUtils.equals(actionLowCase, "reload")) {
			viewHost.getBrower().getWebView().reload();
		} else if (TextUtils.equals(actionLowCase, "browser")) {
			viewHost.getBrower().onOutBrower();
		} else if (TextUtils.equals(actionLowCase, "close")) {
			viewHost.close();
		}
	}

	/**
	 * Returns true when a WebView is already active and params do not ask for multiple WebViews.
	 * The loop only logs the registered WebViews and their URLs and does not affect the result.
	 */
	public static boolean shouldBlockDuplicateUrl(String url, Map<String, String> params) {

		if (!TextUtils.isEmpty(WebViewManager.getInstance().getActiveWebViewId()) && !ConfigFlags.isMultipleWebview(params)) {
			Logger.d("showUrl current webview size = " + WebViewManager.getInstance().getWebViewMap().size());
			for (Map.Entry<String, WeakReference<WebView>> entry : WebViewManager.getInstance().getWebViewMap().entrySet()) {
				Logger.d("showUrl current webviewid  = " + entry.getKey());
				if (entry.getValue() != null) {
					Logger.d("showUrl current getValue()  = " + entry.getValue());
					if (entry.getValue().get() != null) {
						Logger.d("showUrl current getValue() webview  = " + entry.getValue().get() + ", url = " + entry.getValue().get().getUrl());
					}
				}
			}
			Logger.d("showUrl url = " + url + ", can't open multiple webView.");
			return true;
		}
		return false;
	}
}
