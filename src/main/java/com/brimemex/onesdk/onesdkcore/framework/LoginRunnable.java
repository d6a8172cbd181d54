/*
 * Starts a channel login and turns the channel's callbacks into the game's login callbacks.
 * Nothing happens, and no callback fires, unless the login API is available and login is currently
 * allowed. The channel reports in two stages: first its own login, then the OneSDK login. Only the
 * second stage's success marks the core logged in and reports success, while failure at either
 * stage is reported to the game as a login failure. Every result that reaches the game is posted
 * to the activity's UI thread.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

class LoginRunnable implements Runnable {
    final OneSDKCore core;

    LoginRunnable(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        if (OneSDKCore.isApiAvailable(core, OneSDKCore.ApiType.LOGIN) && OneSDKCore.isLoginAllowed(core)) {
            // The begin event is logged only after both checks pass, so each begin event pairs
            // with a login actually handed to the channel.
            InnerAnalyticsAPI.getInstance().logLoginBeginSDK();
            OneSDKCore.getChannel().onLoginImpl(new IChannelLogin() {
                @Override
                public void onCommonChannelLoginCancelled() {
                    OneSDKCore.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("OneSDKCore", "onCommonChannelLoginCancelled");
                            // A channel-side cancel reaches the game as a cancel, not as a
                            // failure, and shows no toast.
                            OneSDKCore.getLoginCallback(core).onLoginCancelled();
                        }
                    });
                }

                @Override
                public void onCommonChannelLoginFail(final int errorCode, final String msg) {
                    OneSDKCore.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("OneSDKCore", "onCommonChannelLoginFail errorCode :" + errorCode + "\tmsg :" + msg);
                            ToastUtil.makeToastChannelSDK(OneSDKCore.getActivity(), core.getChannelName(), OneSDKLocalConfig.getInstance().CORE_LOGIN);
                            OneSDKCore.getLoginCallback(core).onLoginFailed("CommonChannelLoginFail\uff1amsg = " + msg + "\terrorCode = " + errorCode);
                        }
                    });
                }

                @Override
                public void onCommonChannelLoginSucceed() {
                    // Channel success only logs and is not posted to the UI thread. The game hears
                    // nothing until the OneSDK stage reports.
                    LogUtil.d("OneSDKCore", "onCommonChannelLoginSucceed");
                }

                @Override
                public void onOneSDKLoginFail(final int errorCode, final String msg) {
                    OneSDKCore.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("OneSDKCore", "onOneSDKLoginFail errorCode :" + errorCode + "\tmsg :" + msg);
                            ToastUtil.makeToastOneSDK(OneSDKCore.getActivity(), OneSDKLocalConfig.getInstance().CORE_LOGIN);
                            OneSDKCore.getLoginCallback(core).onLoginFailed("OneSDKChannelLoginFail\uff1amsg = " + msg + "\terrorCode = " + errorCode);
                        }
                    });
                }

                @Override
                public void onOneSDKLoginSucceed() {
                    OneSDKCore.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("OneSDKCore", "onOneSDKLoginSucceed");
                            InnerAnalyticsAPI.getInstance().logLoginSuccessSDK();
                            // The flag is set before the game's callback, so calls made from
                            // inside onLoginSucceed see a logged-in core. userId and token are
                            // read from core.getLoginInfo() at this moment, and handleLoginSucceed
                            // runs only after the game has been told.
                            OneSDKCore.setLoggedIn(core, true);
                            OneSDKCore.getLoginCallback(core).onLoginSucceed(core.getLoginInfo().getUserId(), core.getLoginInfo().getToken());
                            OneSDKCore.handleLoginSucceed(core);
                        }
                    });
                }
            });
        }
    }
}
