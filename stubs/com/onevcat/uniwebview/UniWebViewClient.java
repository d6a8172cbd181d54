/*
 * STAND-IN, not part of the product: UniWebView (the Unity web view plug-in, closed): a plain WebView with a name, kept in the container map that the activity platform reads by reflection.
 */
package com.onevcat.uniwebview;

import android.webkit.WebViewClient;

/**
 * Stand-in for the UniWebView asset's web view client.
 */
public class UniWebViewClient extends WebViewClient {
}
