package com.tortatix.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tortatix.activity.widget.ActWebView;

/**
 * The web view the bridge talks to: a JavaScript-enabled ActWebView.
 */
public class BridgeWebView extends ActWebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from a layout XML.
     */
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
