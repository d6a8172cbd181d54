/*
 * Forwards every call of the game-facing SDK interfaces to the core manager read when the single
 * instance is built. Activity lifecycle, touch, key and window events go to the channel object
 * returned by the core's getChannelBase(). App, user and channel queries, initialization, login,
 * logout, payment and role reports go to the core itself. The class is package-private, and its
 * instance is reached through the static GETINSTANCE method, which OneSDKManagerAPI calls by
 * reflection and wraps in a proxy. Nothing here keeps state beyond the core reference, so any
 * order of calls is whatever the core and channel require.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

class OneSDKAPI implements IOneSDKAPI, IOneSDKLifecycleAPI {
    /**
     * Created eagerly during class initialization, so the core reference below is fetched the
     * first time this class, or its subclass OneSDKAPIAdvanced, is loaded.
     */
    private static final OneSDKAPI INSTANCE = new OneSDKAPI();
    /**
     * Read once at construction and never reassigned in this class; OneSDKAPIAdvanced cannot see
     * this private field and reads its own copy.
     */
    private CoreManager mOneSDKCore = CoreManager.getInstance();

    /**
     * OneSDKManagerAPI finds this method by name through reflection, so renaming it or adding
     * parameters makes the factory there return null instead of an API.
     */
    static OneSDKAPI GETINSTANCE() {
        return INSTANCE;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // Each lifecycle and input method fetches the channel object from the core on every call
        // rather than caching it, so whichever channel the core holds at that moment receives the
        // event.
        this.mOneSDKCore.getChannelBase().dispatchTouchEvent(ev, iCompleteCallBack);
    }

    @Override
    public String getChannelMediaId() {
        // The public getter names differ from the core methods they read, so keep the pairs in
        // step when renaming: media id comes from getChannelAndVersion, platform from
        // getChannelKey, and OS from getSdkType.
        return this.mOneSDKCore.getChannelAndVersion();
    }

    @Override
    public String getChannelPlatform() {
        return this.mOneSDKCore.getChannelKey();
    }

    @Override
    public int getPlatformOS() {
        return this.mOneSDKCore.getSdkType();
    }

    @Override
    public long getPrevLoginTime() {
        // Previous login time, IP and new-user state are read from the core's accessors on each
        // call, so they give the core's current values rather than a snapshot.
        return this.mOneSDKCore.getPrevLoginTime2();
    }

    @Override
    public String getUserIP() {
        return this.mOneSDKCore.getIP2();
    }

    @Override
    public boolean isNewUser() {
        return this.mOneSDKCore.isNewUser2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // The completion callback is passed through untouched, so the channel, not this class,
        // decides when and whether it fires.
        this.mOneSDKCore.getChannelBase().onActivityResult(requestCode, resultCode, data, iCompleteCallBack);
    }

    @Override
    public void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onAttachedToWindow(iCompleteCallBack);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onConfigurationChanged(newConfig, iCompleteCallBack);
    }

    @Override
    @Deprecated
    public void onCreate(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // The one-argument overload forwards a null bundle, so the channel sees it as a create
        // with no saved state.
        this.mOneSDKCore.getChannelBase().onCreate(null, iCompleteCallBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onCreate(savedInstanceState, iCompleteCallBack);
    }

    @Override
    public void onDestroy(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onDestroy(iCompleteCallBack);
    }

    @Override
    public void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onDetachedFromWindow(iCompleteCallBack);
    }

    @Override
    public boolean onKeyDown(int actionCode, KeyEvent action, IOneSDKAPICallback.IExitCallback iExitCallBack) {
        // The boolean comes straight from the channel; OneSDKLifecycleAPI, for example, returns
        // true only for the back key, after calling the exit callback.
        return this.mOneSDKCore.getChannelBase().onKeyDown(actionCode, action, iExitCallBack);
    }

    @Override
    public void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onNewIntent(intent, iCompleteCallBack);
    }

    @Override
    public void onPause(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onPause(iCompleteCallBack);
    }

    @Override
    public void onRelease(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onRelease(iCompleteCallBack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onRequestPermissionsResult(requestCode, permissions, grantResults, iCompleteCallBack);
    }

    @Override
    public void onRestart(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // onRestart is the only lifecycle call that also notifies the core directly; the channel
        // is told first, then the core's onRestart2 runs.
        this.mOneSDKCore.getChannelBase().onRestart(iCompleteCallBack);
        this.mOneSDKCore.onRestart2();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onRestoreInstanceState(savedInstanceState, iCompleteCallBack);
    }

    @Override
    public void onResume(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onResume(iCompleteCallBack);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onSaveInstanceState(outState, iCompleteCallBack);
    }

    @Override
    public void onStart(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onStart(iCompleteCallBack);
    }

    @Override
    public void onStop(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.getChannelBase().onStop(iCompleteCallBack);
    }

    @Override
    public int onesdkGetAppId() {
        return this.mOneSDKCore.getAppId();
    }

    @Override
    public String onesdkGetAppUUID() {
        return this.mOneSDKCore.getAppUUID();
    }

    @Override
    public String onesdkGetBIName() {
        // The BI name is read from the object returned by getChannel2(), unlike the neighbouring
        // getters, which read the core directly.
        return this.mOneSDKCore.getChannel2().getBiName();
    }

    @Override
    public int onesdkGetChannelId() {
        return this.mOneSDKCore.getBaseChannelId();
    }

    @Override
    public String onesdkGetChannelName() {
        return this.mOneSDKCore.getChannelBaseName();
    }

    @Override
    public int onesdkGetMainChannelId() {
        return this.mOneSDKCore.getMainChannelId();
    }

    @Override
    public int onesdkGetSubchannelId() {
        return this.mOneSDKCore.getAppVersionCode();
    }

    @Override
    public String onesdkGetToken() {
        return this.mOneSDKCore.getToken2();
    }

    @Override
    public String onesdkGetUserId() {
        return this.mOneSDKCore.getUserId2();
    }

    @Override
    public void onesdkInit(int appId, String appKey, IOneSDKAPICallback.IInitCallback iInitCallback, IOneSDKAPICallback.ILoginCallback iLoginCallBack, IOneSDKAPICallback.ILogoutCallback iLogoutCallBack) {
        // The login and logout callbacks handed over here are stored by the core;
        // OneSDKAPIAdvanced can later replace them through setLoginCallback and setLogoutCallback.
        this.mOneSDKCore.init(appId, appKey, iInitCallback, iLoginCallBack, iLogoutCallBack);
    }

    @Override
    public boolean onesdkIsDebug() {
        return this.mOneSDKCore.isDebug();
    }

    @Override
    public boolean onesdkIsHasLogin() {
        return this.mOneSDKCore.isLoggedIn();
    }

    @Override
    public void onesdkLogin() {
        // Login is started by calling the core's onResume(), so a change to that core method also
        // changes what this call does.
        this.mOneSDKCore.onResume();
    }

    @Override
    public void onesdkLogout() {
        this.mOneSDKCore.logout();
    }

    @Override
    public final void onesdkPay(OneSDKOrderParams oneSDKOrderParams, IOneSDKAPICallback.IPayCallback iPayCallBack) {
        // Marked final, so OneSDKAPIAdvanced and any other subclass keep this payment path
        // unchanged.
        this.mOneSDKCore.pay(oneSDKOrderParams, iPayCallBack);
    }

    @Override
    public void onesdkSetDebug(boolean isDebug) {
        this.mOneSDKCore.setDebug(isDebug);
    }

    @Override
    @Deprecated
    public void onesdkSubmitCreateRoleUserinfo(OneSDKUserInfo oneSDKUserInfo, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // The four report methods take the same OneSDKUserInfo type; which event is reported
        // depends only on the core method chosen: createRole, enterServer, exitServer or levelUp.
        this.mOneSDKCore.createRole(oneSDKUserInfo, iCompleteCallBack);
    }

    @Override
    @Deprecated
    public void onesdkSubmitEnterServerUserinfo(OneSDKUserInfo oneSDKUserInfo, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.enterServer(oneSDKUserInfo, iCompleteCallBack);
    }

    @Override
    @Deprecated
    public void onesdkSubmitExitServerUserinfo(OneSDKUserInfo oneSDKUserInfo, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.exitServer(oneSDKUserInfo, iCompleteCallBack);
    }

    @Override
    @Deprecated
    public void onesdkSubmitLevelUpUserinfo(OneSDKUserInfo oneSDKUserInfo, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        this.mOneSDKCore.levelUp(oneSDKUserInfo, iCompleteCallBack);
    }

    @Override
    public void purchase(OneSDKPurchaseInfo oneSDKPurchaseInfo, IOneSDKAPICallback.IPayCallback iPayCallBack) {
        // purchase and onesdkPay are separate core paths that take different parameter types but
        // the same IPayCallback.
        this.mOneSDKCore.purchase(oneSDKPurchaseInfo, iPayCallBack);
    }
}
