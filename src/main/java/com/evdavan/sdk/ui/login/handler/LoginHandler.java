/*
 * Base for the third-party login handlers in this package: attachActivity must be called before
 * login, because it keeps the activity only through a weak reference and keeps its application
 * context for use after the activity is gone. Each subclass here passes sdkLoginFlag to
 * setKeepActivity and cancelable to setShowLoading of its login task.
 */
package com.evdavan.sdk.ui.login.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public abstract class LoginHandler {

    private boolean sdkLoginFlag;
    private WeakReference<Activity> activityRef;
    protected Context context;

    private boolean cancelable;

    /**
     * A null activity returns early and leaves any earlier context and activity reference in
     * place.
     */
    public void attachActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<>(activity);
    }

    protected Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    public abstract void login();

    public boolean getSdkLoginFlag() {
        return sdkLoginFlag;
    }

    public void setSdkLoginFlag(boolean sdkLoginFlag) {
        this.sdkLoginFlag = sdkLoginFlag;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isSdkBased() {
        return false;
    }
}
