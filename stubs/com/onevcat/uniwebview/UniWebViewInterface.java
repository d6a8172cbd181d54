/*
 * STAND-IN, not part of the product: UniWebView (the Unity web view plug-in, closed): a plain WebView with a name, kept in the container map that the activity platform reads by reflection.
 */
package com.onevcat.uniwebview;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the UniWebView asset's static interface that the game's C# calls: init makes a
 * named web view, hide hides it (the activity platform calls hide by reflection).
 */
public class UniWebViewInterface {

    public static UniWebView init(Context context, String name) {
        UniWebView webView = new UniWebView(context, name);
        ContainerManager.Companion.getInstance().add(webView);
        return webView;
    }

    public static boolean hide(String name, boolean fade, int edge, float duration, String identifier) {
        ContainerManager.UniWebViewContainer container = ContainerManager.Companion.getInstance().getUniWebViewContainer(name);
        if (container == null) {
            return false;
        }
        // Hides at once; UniWebView animates it when fade is set.
        container.getWebView().setVisibility(View.GONE);
        return true;
    }
}
