/*
 * Uploads the channel token unless the same token was cached less than a day ago, then stores it
 * and runs OpenPushStep. The upload goes through CoreInfoManager.getDeviceId, DeviceIdCallback and
 * PlatformCallback, which calls storeTokenAndOpen back on this step.
 */
package com.wellevia.push.f;

import android.content.Context;

import com.wellevia.push.client.ClientManager;
import com.wellevia.push.d.ErrorCodeException;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.LogUtils;

/**
 * 上报token（保持最新token）
 */
class ReportTokenStep extends PushStep {

    /**
     * Package-visible because DeviceIdCallback reads it when uploading.
     */
    String token;

    public ReportTokenStep(String token) {
        this.token = token;
    }

    @Override
    public void run(final Context context) {
        LogUtils.log("the token is " + token);

        // 判断token是否有变化
        // 未变化且未超过一天：不再上传，直接跳转到OpenPushStep
        String tokenCache = CoreInfoManager.getInstance().getToken(context.getApplicationContext());
        // token must be non-null here, since equals is called on it.
        if (token.equals(tokenCache)) {
            long tokenTime = CoreInfoManager.getInstance().getTokenTime(context.getApplicationContext());
            long now = System.currentTimeMillis();

            // A stored time of 0 or less counts as fresh. Otherwise the limit is 86,400,000 ms, so
            // a token saved 90,000,000 ms ago is uploaded again.
            if (tokenTime <= 0 || ((now - tokenTime) <= (24 * 60 * 60 * 1000))) {
                LogUtils.log("push token is validate and same,no need to upload");
                storeTokenAndOpen(context);
                return;
            } else {
                LogUtils.log("push token is over one day, need to upload again");
            }
        }

        // 上报token，成功后存储 push token，执行OpenPushStep
        try {
            // If the current client cannot be obtained, failure is reported with code -1 and no
            // upload happens.
            final int channelType = ClientManager.getInstance().getCurrentClient().getChannelType();
            // 上传的时候需要传deviceId 和token
            CoreInfoManager.getInstance().getDeviceId(context, new DeviceIdCallback(this, context, channelType));

        } catch (ErrorCodeException e) {
            e.printStackTrace();
            notifyFail(-1, e.getMessage());
        }

    }

    /**
     * Reached both from the unchanged-token path and from PlatformCallback after a successful
     * upload, which is why it is package-visible.
     */
    final void storeTokenAndOpen(Context context) {
        // 存储 WPPushToken
        CoreInfoManager.getInstance().setToken(context, token);
        // 开启功能
        nextStep = new OpenPushStep();
        execute(context);
    }

}
