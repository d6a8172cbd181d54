package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;

/**
 * The older name of CoreManager, still used by the older closures of this package. It holds no
 * state and starts nothing: every member reads or drives the one CoreManager.
 */
final class OneSDKCore {

    /** CoreManager's init states under their older names, in the same order. */
    enum InitState {
        PROCESSING, SUCCEED, FAILED
    }

    /** CoreManager.RequestType under its older name. */
    enum ApiType {
        LOGIN
    }

    private static CoreManager manager() {
        return CoreManager.getInstance();
    }

    static Activity getActivity() {
        return CoreManager.gameActivity;
    }

    static OneSDKChannelBase getChannel() {
        return CoreManager.channel;
    }

    String getChannelName() {
        return manager().getChannelName();
    }

    OneSDKAccount getLoginInfo() {
        return manager().getAccount();
    }

    static void setLoginInfo(OneSDKAccount account) {
        CoreManager.setAccount(account);
    }

    static InitState getSdkInitState(OneSDKCore core) {
        return CoreManager.getInitState(manager(), false);
    }

    static InitState getChannelInitState(OneSDKCore core) {
        return CoreManager.getInitState(manager(), true);
    }

    static void setChannelInitState(OneSDKCore core, InitState state) {
        CoreManager.setChannelInitState(manager(), state);
    }

    static String getInitFailMessage(OneSDKCore core) {
        return CoreManager.getErrorMessage(manager());
    }

    static void setInitFailMessage(OneSDKCore core, String msg) {
        CoreManager.setErrorMessage(manager(), msg);
    }

    /** The splash part of init is done; the combined result is checked again. */
    static void continueInit(OneSDKCore core) {
        CoreManager.markSplashDone(manager());
    }

    static void checkInitResult(OneSDKCore core) {
        CoreManager.notifyInitResult(manager());
    }

    static IOneSDKAPICallback.IInitCallback getInitCallback(OneSDKCore core) {
        return CoreManager.getInitCallback(manager());
    }

    static boolean isApiAvailable(OneSDKCore core, ApiType type) {
        return CoreManager.checkIntervalFor(manager(), CoreManager.RequestType.valueOf(type.name()));
    }

    static boolean isLoginAllowed(OneSDKCore core) {
        return manager().checkInit();
    }

    static IOneSDKAPICallback.ILoginCallback getLoginCallback(OneSDKCore core) {
        return manager().loginCallback;
    }

    static void setLoggedIn(OneSDKCore core, boolean loggedIn) {
        manager().loggedIn = loggedIn;
    }

    static void handleLoginSucceed(OneSDKCore core) {
        manager().showFloatView();
    }

    static IOneSDKAPICallback.ILogoutCallback getLogoutCallback(OneSDKCore core) {
        return CoreManager.getLogoutCallback(manager());
    }

    static void handleLogoutSucceed(OneSDKCore core) {
        CoreManager.channel.dismissFloatViewImpl();
    }

    static IOneSDKAPICallback.IPayCallback getPayCallback(OneSDKCore core) {
        return CoreManager.getPayCallback(manager());
    }

    static IOneSDKAPICallback.ICompleteCallback wrapCompleteCallback(OneSDKCore core,
            IOneSDKAPICallback.ICompleteCallback callback) {
        return OneSDKController.wrapCallback(null, callback);
    }
}
