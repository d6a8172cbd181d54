/*
 * A URLSpan whose click passes its url field to listener instead of opening anything; both must be
 * set before a click.
 */
package com.evdavan.sdk.util;

import android.text.style.URLSpan;
import android.view.View;

class UrlClickSpan extends URLSpan {
    String url;
    LinkUtil.UrlClickListener listener;

    @Override
    public void onClick(View widget) {
        this.listener.onUrlClick(this.url);
    }

    protected UrlClickSpan() {
        super((String) null);
    }
}
