/*
 * Abstract base for channel adapters that gives optional hooks empty or default behaviour and
 * forwards state queries and actions to the CoreManager singleton. Subclasses implement the
 * IChannel identity and lifecycle methods and override only the hooks their channel needs, such as
 * float view handling, user info submission or identification. Each helper looks up
 * CoreManager.getInstance() at call time rather than holding a reference. The developer facade
 * handed out is the single OneSDKDevFacade enum constant.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKLifecycleAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.param.Param;

import java.util.HashMap;

public abstract class OneSDKChannelBase extends OneSDKLifecycleAPI implements IProguard, IChannel, IOneSDKDev {

    @Deprecated
    public boolean closeCrashHandler() {
        return false;
    }

    /**
     * Forwards to the five-argument form with a null service name and null parameter types.
     * Because that form is empty here, the call does nothing unless a subclass overrides the
     * five-argument version.
     */
    @Override
    public void commonCallFunction(String functionName, OneSDKParam oneSDKParam, IOneSDKListener... oneSDKListener) {
        commonCallFunction(null, functionName, null, oneSDKParam, oneSDKListener);
    }

    /**
     * Empty by default. An override that dispatches named functions must accept null serviceName
     * and parameterTypes, because the short form passes both as null.
     */
    @Deprecated
    @Override
    public void commonCallFunction(String serviceName, String functionName, Class[] parameterTypes,
                                   OneSDKParam oneSDKParam, IOneSDKListener... oneSDKArgument) {
    }

    /**
     * Delegates with a null service name, so this reports false unless the two-argument form is
     * overridden.
     */
    @Override
    public boolean commonIsSupportFunction(String funtionName) {
        return commonIsSupportFunction(null, funtionName);
    }

    @Deprecated
    @Override
    public boolean commonIsSupportFunction(String serviceName, String functionName) {
        return false;
    }

    protected void destroyFloatViewImpl() {
    }

    protected void dismissFloatViewImpl() {
    }

    public OneSDKAccount getAccount() {
        return CoreManager.getInstance().getAccount();
    }

    protected Activity getActivity() {
        return OneSDKContext.getGameActivity();
    }

    /**
     * 由子类重写
     */
    protected OneSDKIdentification getChannelIdentification() {
        return new OneSDKIdentification();
    }

    protected int getChannelNetworkTimeout() {
        return -1;
    }

    @Deprecated
    public OneSDKChannelUserInfo getChannelUserInfo() {
        return null;
    }

    protected HashMap<String, Param> getInitConfig() {
        return CoreManager.getInstance().getInitConfig();
    }

    protected HashMap<String, Param> getLoginConfig() {
        return CoreManager.getInstance().getLoginConfig();
    }

    protected String getLoginSchemeVersion() {
        return "";
    }

    /**
     * Defaults to getChannelId(); override it when the main channel id differs from the channel's
     * own id.
     */
    @Override
    public int getMainChannelId() {
        return getChannelId();
    }

    /**
     * Reads the order id from the core's current order info; if getOrderInfo() returns null, this
     * throws NullPointerException.
     */
    protected String getOneSDKOrderId() {
        return CoreManager.getInstance().getOrderInfo().getOrderId();
    }

    protected HashMap<String, Param> getPayConfig() {
        return CoreManager.getInstance().getPayConfig();
    }

    protected String getPaySchemeVersion() {
        return "";
    }

    @Override
    public OneSDKDevFacade initOneSDKDevFacade() {
        return OneSDKDevFacade.INSTANCE;
    }

    /**
     * Reads the debug flag from CoreManager, whereas OneSDKDevFacade.isDebug reads LogUtil
     * instead.
     */
    public boolean isDebug() {
        return CoreManager.getInstance().isDebug();
    }

    /**
     * Hands the channel's login params to the core's login; the outcome arrives later through
     * listener.
     */
    public void loginOneSDK(Activity activity, BaseLoginParams loginParams, IOneSDKChannelLogin listener) {
        CoreManager.getInstance().login(activity, loginParams, listener);
    }

    /**
     * 权限结果返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // Pass-through to OneSDKLifecycleAPI that exists so subclasses can override it; an
        // override that skips the super call loses that handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, iCompleteCallBack);
    }

    /**
     * Subclasses call this pair to report a logout outcome: failure passes the message to
     * notifyLogoutFailed, and success goes through finishLogout.
     */
    protected void onesdkChannelLogoutFailed(String str) {
        CoreManager.getInstance().notifyLogoutFailed(str);
    }

    protected void onesdkChannelLogoutSuccess() {
        CoreManager.getInstance().finishLogout();
    }

    protected final int onesdkGetSubchannelId() {
        return CoreManager.getInstance().getAppVersionCode();
    }

    public boolean onesdkIsHasInit() {
        return CoreManager.getInstance().isInitialized();
    }

    public boolean onesdkIsHasLogin() {
        return CoreManager.getInstance().isLoggedIn();
    }

    /**
     * Passes the channel user info to the core's submitUserInfo.
     */
    public void onesdkUploadChannelUserInfo(OneSDKChannelUserInfo userInfo) {
        CoreManager.getInstance().submitUserInfo(userInfo);
    }

    protected void showFloatViewImpl() {
    }

    /**
     * Each of the four submit hooks completes at once by default. An override must call onComplete
     * itself, and a null callback throws NullPointerException here.
     */
    protected void submitCreateRoleUserinfo(OneSDKUserInfo oneSDKUserInfo,
                                            IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
        iCompleteCallback.onComplete();
    }

    protected void submitEnterServerUserinfo(OneSDKUserInfo oneSDKUserInfo,
                                             IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
        iCompleteCallback.onComplete();
    }

    protected void submitExitServerUserinfo(OneSDKUserInfo oneSDKUserInfo,
                                            IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
        iCompleteCallback.onComplete();
    }

    protected void submitLevelUpUserinfo(OneSDKUserInfo oneSDKUserInfo,
                                         IOneSDKAPICallback.ICompleteCallback iCompleteCallback) {
        iCompleteCallback.onComplete();
    }
}
