package com.wellevia.push;

import com.wellevia.push.message.WPMessage;

/**
 * 此部分接口为回调接口参考如下
 * <pre>
 * {@code
 *
 *  private void test(Context context){
 *      PushAgent.initPushSDK(context,appId, appKey, new IPushCallBack.OnPushCallBack() {
 *             @Override
 *             public void onSuccess() {
 *
 *             }
 *
 *             @Override
 *             public void onFail(int errorCode, String msg) {
 *
 *             }
 *         });
 *  }
 *
 *  }</pre>
 */
public interface IPushCallBack {
    /**
     * 推送SDK启动回调接口，用于startUpdatePushData
     */
    interface OnStartCallBack{

        /**
         * 推送SDK启动成功后回调
         * @param deviceId 推送SDK设备id
         * @param deviceToken 推送SDK deviceToken
         */
        void onSuccess(String deviceId, String deviceToken);

        /**
         * Called instead of onSuccess when the SDK fails to start; errorCode and msg describe the
         * failure.
         */
        void onFail(int errorCode, String msg);
    }

    /**
     * 获取推送信息回调接口
     */
    interface OnPushValueCallBack<T> {
        /**
         * Receives the requested value; the type parameter fixes what the value is, for example a
         * Boolean for unbindUserId.
         */
        void onSuccess(T t);
        void onFail(int errorCode, String msg);
    }

    /**
     * 推送SDK操作完成回调
     */
    interface OnPushCallBack {
        /**
         * Signals completion of an operation that returns no value.
         */
        void onSuccess();
        void onFail(int errorCode, String msg);
    }

    /**
     * 推送SDK状态改变回调
     */
    interface OnPushStatusChangedCallBack {
        void onSuccess();
        void onFail(int errorCode, String msg);
    }

    /**
     * 推送SDK注册接收消息监听
     */
    interface OnReceiveMsgListener {
        /**
         * Return true if the listener handled the message itself; returning false lets the click
         * helper jump to the target page.
         */
        boolean onReceiveMsg(WPMessage wpMessage);
    }
}
