package com.tortatix.activity;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The test runner's WebView, keeping every script that native code evaluates (not only the last). */
@Implements(WebView.class)
public class RecordingShadowWebView extends ShadowWebView {
    /**
     * Static and never cleared here, so readers keep their own index into it. CopyOnWriteArrayList
     * lets it be read while native code adds to it.
     */
    public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        SCRIPTS.add(script);
        // The super call keeps the shadow's own record of the last script.
        super.evaluateJavascript(script, callback);
    }
}
