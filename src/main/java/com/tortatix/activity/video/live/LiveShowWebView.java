/*
 * A WebView that records whether its last scroll hit an edge and uses that to let the parent
 * intercept touches only at an edge. Every touch is also forwarded to a direct LiveShowView parent
 * before normal handling, which is how dragging reaches that view.
 */
package com.tortatix.activity.video.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 直播webView
 * 
 */
public class LiveShowWebView extends WebView {
    private static final String TAG = "LiveShowView";
    private boolean isOverScroll;

    public LiveShowWebView(Context context) {
		super(context);
	}
	
	public LiveShowWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveShowWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // True when the scroll was clamped at an edge in either direction.
        isOverScroll = clampedX || clampedY;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果该控件在ScrollView内部, 在webview到达顶部或底部后, 上滑与下滑事件传递给parent处理
        getParent().requestDisallowInterceptTouchEvent(!isOverScroll);

        if (getParent() instanceof LiveShowView) {
            ((LiveShowView)getParent()).OnTouch(event);
        }

        return super.onTouchEvent(event);
    }

}
