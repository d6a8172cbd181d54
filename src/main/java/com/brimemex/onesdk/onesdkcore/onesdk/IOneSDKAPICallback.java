/*
 * Collects the callback interfaces that the SDK methods take as parameters, so each operation
 * reports its outcome asynchronously. Most of them split success, failure with a message, and
 * cancellation into separate methods. Every payment outcome carries the game's order string, so
 * the caller can match results to orders.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;

/**
 * OneSDK 回调接口集合
 */
public interface IOneSDKAPICallback extends IProguard {

    interface IInitCallback extends IProguard {
        /**
         * 初始化成功回调
         */
        void onInitSucceed();

        /**
         * 初始化失败回调
         * @param msg
         */
        void onInitFailed(String msg);
    }

    /**
     * Taken by every lifecycle method in IOneSDKLifecycleAPI except onKeyDown, and by the
     * deprecated user-info submit calls.
     */
    interface ICompleteCallback extends IProguard {
        /**
         * 调用完成回调
         */
        void onComplete();
    }

    /**
     * Passed both to onesdkInit and to onesdkSetLoginCallback; only the success branch carries a
     * user id and token.
     */
    interface ILoginCallback extends IProguard {
        /**
         * 登录成功回调
         */
        void onLoginSucceed(String userId, String token);

        /**
         * 登录失败回调
         * @param msg
         */
        void onLoginFailed(String msg);

        /**
         * 登录取消回调
         */
        void onLoginCancelled();
    }

    interface ILogoutCallback extends IProguard {
        /**
         * 注销成功回调
         */
        void onLogoutSucceed();

        /**
         * 注销失败回调
         * @param msg
         */
        void onLogoutFailed(String msg);
    }

    interface IPayCallback extends IProguard {
        /**
         * 支付成功
         */
        void onPaySucceed(String strAppOrder);

        /**
         * 支付失败
         */
        void onPayFailed(String strAppOrder, String msg);

        /**
         * 支付取消
         */
        void onPayCancelled(String strAppOrder);

        /**
         * 未知
         */
        void onPayUnkown(String strAppOrder, String msg);
    }

    /**
     * Taken by onKeyDown to say whether the game or the channel has its own exit dialog.
     */
    interface IExitCallback extends IProguard {
        /**
         * 游戏有自己的退出框
         */
        void onGameHasExitView();

        /**
         * 渠道有自己的退出框
         */
        void onChannelHasExitView();
    }

    /**
     * 获取用户设备Id的回调接口
     */
    interface IIdentificationCallback extends IProguard {
        
        /**
         * 回调OneSDKIdentification对象
         *
         * @param res 包含设备Id的OneSDKIdentification对象
         */
        void onGetIdentification(OneSDKIdentification res);
    }
}
