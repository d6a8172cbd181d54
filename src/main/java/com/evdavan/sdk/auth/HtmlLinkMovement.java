package com.evdavan.sdk.auth;

import android.text.method.LinkMovementMethod;

/**
 * Makes the links of an HTML text view open when tapped.
 */
public class HtmlLinkMovement extends LinkMovementMethod {
    private static HtmlLinkMovement instance;

    /**
     * Created on first use; synchronized, so two threads never make two instances.
     */
    public static synchronized HtmlLinkMovement getInstance() {
        if (instance == null) {
            instance = new HtmlLinkMovement();
        }
        return instance;
    }
}
