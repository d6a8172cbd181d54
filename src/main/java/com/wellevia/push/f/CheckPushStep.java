/*
 * First step of the push setup chain: decides whether a stored token can be reused or the channel
 * must be set up again. It runs ReportTokenStep with the saved token when a current client and a
 * non-empty initialized token both exist, and InitPushStep otherwise. A failure to read the
 * current client also leads to InitPushStep.
 */
package com.wellevia.push.f;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.client.ClientManager;
import com.wellevia.push.d.ErrorCodeException;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.LogUtils;
import com.wellevia.push.utils.RomUtils;

public class CheckPushStep extends PushStep {

    WPPushStatus pushStatus;

    public CheckPushStep(WPPushStatus pushStatus) {
        this.pushStatus = pushStatus;
    }

    @Override
    public void run(Context context) {
        LogUtils.log("PushStepPerCheck task start !");
        // A null status passed in is replaced by the one CoreInfoManager reads for this context.
        if (pushStatus == null) {
            pushStatus = CoreInfoManager.getInstance().getPushStatus(context);
        }
        // Fails with code 2 only when system notifications are off and RomUtils reports that no
        // notification check is needed; otherwise setup continues.
        if (!pushStatus.isSysOpen() && !RomUtils.needNotificationCheck()) {
            LogUtils.log("PushStepPerCheck fail ,sysOpen false");
            // 没有通知许可，则不应该开启推送
            notifyFail(2, "system notification permission is not open");
        } else {
            try {
                if (ClientManager.getInstance().getCurrentClient() == null) {
                    reInit(context);
                } else {
                    String token = CoreInfoManager.getInstance().getTokenInited(context);
                    if (TextUtils.isEmpty(token)) {
                        reInit(context);
                    } else {
                        LogUtils.log("PushStepPerCheck has token ,goto PushStepReport2Server");
                        nextStep = new ReportTokenStep(token);
                        execute(context);
                    }
                }
            } catch (ErrorCodeException e) {
                // An ErrorCodeException from getCurrentClient or getTokenInited is treated like a
                // missing client and leads to reinitialization.
                e.printStackTrace();
                reInit(context);
            }
        }

    }

    private void reInit(Context context) {
        LogUtils.log("PushStepPerCheck doReInit ,goto PushStepInitPush");
        // 尝试重新初始化
        nextStep = new InitPushStep();
        execute(context);
    }
}
