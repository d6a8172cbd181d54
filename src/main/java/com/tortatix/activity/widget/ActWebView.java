/*
 * WebView subclass whose constructors all lead to the three-argument one, which turns JavaScript
 * on for every instance.
 */
package com.tortatix.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ActWebView extends WebView {

	public ActWebView(Context context) {
		this(context, null);
	}

	public ActWebView(Context context, AttributeSet attrs) {
		// Passes -1 as the default style attribute.
		this(context, attrs, -1);
	}

	public ActWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 开启JS支持
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
	}
}
