/*
 * Game-facing facade that forwards init, login, logout, pay, role reporting and channel queries to
 * OneSDKManagerAPI, OneSDKDevFacade and OneSDKController, and turns their callbacks into
 * SDKInterface callbacks. A single SDKBaseImpl is built in a static block and returned by
 * getInstance, which also stores the Activity in a static field. Login and logout results arrive
 * only through listeners registered in init. Those listeners read the callback fields when each
 * event fires, so init must run first, and doLogin or setLogoutCallBack must set the field before
 * the matching event arrives.
 */
package com.tortatix.sdk.core.open;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevFacade;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKController;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;
import com.tortatix.sdk.core.Proguard;
import com.tortatix.sdk.core.param.OrderParams;

@Deprecated
public abstract class SDKBase extends SDKImpl implements Proguard {


    /**
     * Selects which OneSDKController report submitUserInfo sends.
     */
    public static enum UserInfoType {
        CREATE_ROLE, LOGIN, ROLE_LEVEL_CHANGE
    }


    /**
     * Created once in the static block; getInstance returns this same object whatever Activity it
     * is given.
     */
    private static SDKBase mSDKBase;
    /**
     * Static and overwritten on each getInstance call, so getActivity returns the Activity from
     * the latest call.
     */
    private static Activity mActivity;
    /**
     * Callback fields are read inside the anonymous listeners at event time, so assigning a new
     * callback redirects later events without registering anything again.
     */
    protected SDKInterface.LoginCallBack mLoginCallBack;
    protected SDKInterface.InitCallBack mInitCallBack;
    protected SDKInterface.PayCallBack mPayCallBack;
    protected SDKInterface.LogoutCallBack mLogoutCallBack;

    private ConfigReader mConfigReader;

    static {
        mSDKBase = new SDKBaseImpl();
    }

    /**
     * 获取SDK全局实例
     *
     * @return SDKBase SDK全局实例
     */
    public static SDKBase getInstance(Activity mActivity) {
        // Initialises the OneSDK API with the given Activity on every call, before that Activity
        // is cached.
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(mActivity);
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI();
        SDKBase.mActivity = mActivity;
        return mSDKBase;
    }

    protected SDKBase() {
    }

    public void doLogin(final SDKInterface.LoginCallBack callBack) {
        // The callback is stored, not passed on; the result comes back through the login listener
        // that init registered, and that listener calls this field.
        this.mLoginCallBack = callBack;
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkLogin();
    }

    /**
     * 退出登录
     *
     */
    public void doLogout() {
        // With no logout callback set, this shows a long toast and returns without calling
        // onesdkLogout, so logout only starts once a callback has been set.
        if (this.mLogoutCallBack == null) {
            Toast.makeText(mActivity, "未设置登出回调", Toast.LENGTH_LONG).show();
            return;
        }
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onesdkLogout();
    }

    /**
     * 支付接口
     *
     * @param orderParams 订单参数
     */
    public void doPay(OrderParams orderParams, final SDKInterface.PayCallBack callBack) {
        this.mPayCallBack = callBack;
        // The four OneSDK outcomes map onto PayCallBack: cancelled and succeed get an empty second
        // argument, failed passes both strings, and the unknown outcome is reported as ordered.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkPay(orderParams, new IOneSDKAPICallback.IPayCallback() {
            @Override
            public void onPayCancelled(String s) {
                mPayCallBack.cancelled(s, "");
            }

            @Override
            public void onPayFailed(String s, String s1) {
                mPayCallBack.failed(s, s1);
            }

            @Override
            public void onPaySucceed(String s) {
                mPayCallBack.succeed(s, "");
            }

            @Override
            public void onPayUnkown(String s, String s1) {
                mPayCallBack.ordered(s, s1);
            }
        });
    }

    /**
     * 获取SDK初始化的Activity
     *
     * @return Activity SDK初始化的Activity
     */
    protected Activity getActivity() {
        return mActivity;
    }

    /**
     * get 渠道 Id
     */
    public int getChannelId() {
        // Reads from OneSDKDevFacade. SDKBaseImpl overrides this method and getChannelName to read
        // from OneSDKController, so the instance from getInstance uses those versions.
        return OneSDKDevFacade.INSTANCE.getChannelId();
    }

    /**
     * get 渠道 name
     */
    public String getChannelName() {
        return OneSDKDevFacade.INSTANCE.getChannelName();
    }

    /**
     * get 登录token
     */
    public String getToken() {
        // Token, user id and password all come from the account object that
        // OneSDKDevFacade.getAccount returns.
        return OneSDKDevFacade.INSTANCE.getAccount().getToken();
    }

    /**
     * get 通道用户的user id
     */
    public String getUserId() {
        return OneSDKDevFacade.INSTANCE.getAccount().getUserId();
    }

    public String getPassword() {
        return OneSDKDevFacade.INSTANCE.getAccount().getPassword();
    }

    /**
     * 初始化SDK
     *
     * @param appId     游戏 id
     * @param appKey    游戏 key
     * @param callBack  初始化回调
     */
    public void init(int appId, String appKey,
                     final SDKInterface.InitCallBack callBack) {
        this.mInitCallBack = callBack;
        // Registers the init, login and logout listeners in one call. The login and logout
        // listeners forward to mLoginCallBack and mLogoutCallBack as they stand when each event
        // arrives. Arguments that OneSDK does not supply, such as the last two of login succeed
        // and the one of initSucceed, are filled with empty strings.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkInit(appId, appKey, new IOneSDKAPICallback.IInitCallback() {
            @Override
            public void onInitFailed(String s) {
                mInitCallBack.initFailed(s);
            }

            @Override
            public void onInitSucceed() {
                mInitCallBack.initSucceed("");
            }
        }, new IOneSDKAPICallback.ILoginCallback() {
            @Override
            public void onLoginCancelled() {
                mLoginCallBack.cancelled();
            }

            @Override
            public void onLoginFailed(String s) {
                mLoginCallBack.failed(s);
            }

            @Override
            public void onLoginSucceed(String userid, String userToken) {
                mLoginCallBack.succeed(userid, userToken, "", "");
            }
        }, new IOneSDKAPICallback.ILogoutCallback() {
            @Override
            public void onLogoutFailed(String s) {
                mLogoutCallBack.failed(s);
            }

            @Override
            public void onLogoutSucceed() {
                mLogoutCallBack.succeed();
            }
        });
    }

    /**
     * 判断是否登录
     */
    public boolean isHasLogin() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsHasLogin();
    }



    /**
     * get 获取通道名
     */
    public String getBIName() {
        // If the facade returns no channel object, the plain channel name is used as the fallback.
        OneSDKChannel channel = OneSDKDevFacade.INSTANCE.getBIName();
        if (channel == null) {
            Log.d("SDKBase", "activity is null");
            return OneSDKDevFacade.INSTANCE.getChannelName();
        } else {
            return channel.getBiName();
        }
    }

    /**
     * get 获取渠道配置
     * @param channelid 渠道 id
     * @param callback 读取回调
     */
    public void getChannelConfig(int channelid,
                                 SDKInterface.ReadChannelCallBack callback) {
        // A null callback makes this a no-op. Otherwise a new Channel is copied field by field
        // from the facade's current channel and delivered synchronously through succeed.
        if (callback != null) {
            Channel channel = new Channel();
            OneSDKChannel channel1 = OneSDKDevFacade.INSTANCE.getBIName();
            channel.setBiName(channel1.getBiName());
            channel.setChannelDesc(channel1.getChannelDesc());
            channel.setChannelName(channel1.getChannelName());
            callback.succeed(channel);
        }
    }

    /**
     * 注销登录 回调
     * @param logoutCallBack 登出回调
     */
    public void setLogoutCallBack(SDKInterface.LogoutCallBack logoutCallBack) {
        this.mLogoutCallBack = logoutCallBack;
    }

    /**
     * 游戏数据上报接口
     * @param userInfoType 上报类型
     * @param userInfo 角色信息
     * @param callBack 上报回调
     */
    public void submitUserInfo(UserInfoType userInfoType, UserInfo userInfo, final SDKInterface.CompleteCallBack callBack) {
        // Each case passes userInfo to the matching OneSDKController report and relays that
        // report's completion to callBack. A null userInfoType makes the switch throw
        // NullPointerException.
        switch (userInfoType) {
            case LOGIN:
                OneSDKController.getInstance().login(userInfo, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
                break;
            case CREATE_ROLE:
                OneSDKController.getInstance().createRole(userInfo, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
                break;
            case ROLE_LEVEL_CHANGE:
                OneSDKController.getInstance().roleLevelChange(userInfo, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
                break;
        }
    }

    /**
     * 判断是否成人接口, 此处总是回调渠道不支持
     * @param queryIsAdultCallBack 查询回调
     */
    public void onesdkQueryIsAdult(final SDKInterface.QueryIsAdultCallBack queryIsAdultCallBack) {
        // Posts the reply to the UI thread of the Activity cached by getInstance, so getInstance
        // must have run first; the callback always receives code 1 and a fixed message.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                queryIsAdultCallBack.onFailed(1, "渠道不支持该接口");
            }
        });
    }
}
