/*
 * STAND-IN, not part of the product: UniWebView (the Unity web view plug-in, closed): a plain WebView with a name, kept in the container map that the activity platform reads by reflection.
 */
package com.onevcat.uniwebview;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the UniWebView Unity asset's web view (part of the game, not of this project):
 * a named WebView with its client in the fields the activity platform reads by reflection.
 */
public class UniWebView extends WebView {
    private final String name;
    private UniWebViewClient _webClient;

    public UniWebView(Context context, String name) {
        super(context);
        this.name = name;
        getSettings().setJavaScriptEnabled(true);
        _webClient = new UniWebViewClient();
        setWebViewClient(_webClient);
    }

    public String getName() {
        return name;
    }
}
