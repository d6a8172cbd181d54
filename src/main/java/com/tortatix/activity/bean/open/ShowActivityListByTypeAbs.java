package com.tortatix.activity.bean.open;

import com.tortatix.activity.ActivitySDK;

/**
 * A show-list listener that also names the web view the list opens in.
 */
public abstract class ShowActivityListByTypeAbs implements ActivitySDK.OnShowActivityListByTypeListener {
    /**
     * Fixed for the lifetime of each listener. Subclasses still implement onSuccess and onFail.
     */
    private final String webViewId;

    public ShowActivityListByTypeAbs(String webViewId) {
        this.webViewId = webViewId;
    }

    public String getWebViewId() {
        return webViewId;
    }
}
