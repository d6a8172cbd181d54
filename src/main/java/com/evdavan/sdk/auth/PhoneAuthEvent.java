/*
 * Holds the values of one phone authentication step: the manager, context, account, QR value, auth
 * code, listener and queue. The constructor sets them once into final fields, so one AuthEvent
 * object can carry them all together.
 */
package com.evdavan.sdk.auth;

import android.content.Context;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.ui.auth.AuthEvent;

import java.util.Queue;

class PhoneAuthEvent implements AuthEvent {
    final UserAuthManager manager;
    final Context context;
    final Account account;
    final String qrValue;
    final int authCode;
    final EvdavanPlatform.OnAuthListener listener;
    final Queue queue;

    PhoneAuthEvent(UserAuthManager manager, Context context, Account account, String qrValue, int authCode, EvdavanPlatform.OnAuthListener listener, Queue queue) {
        this.manager = manager;
        this.context = context;
        this.account = account;
        this.qrValue = qrValue;
        this.authCode = authCode;
        this.listener = listener;
        this.queue = queue;
    }
}
