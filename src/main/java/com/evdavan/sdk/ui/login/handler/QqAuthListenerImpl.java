/*
 * Concrete QQ authorization listener: it logs a timestamp and hands each non-empty auth response
 * back to its owning QqLoginHandler.
 */
package com.evdavan.sdk.ui.login.handler;

import android.os.SystemClock;

import com.evdavan.sdk.util.LogUtil2;

import org.json.JSONObject;

class QqAuthListenerImpl extends QqLoginHandler.QqAuthListener {

    final QqLoginHandler owner;

    QqAuthListenerImpl(QqLoginHandler owner) {
        // QqAuthListener is a non-static inner class, so its constructor needs the owner as its
        // enclosing instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    protected void onAuthComplete(JSONObject response) {
        LogUtil2.i("QQLogin", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        owner.handleAuthResponse(response);
    }
}
