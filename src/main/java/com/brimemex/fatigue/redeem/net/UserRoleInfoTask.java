/*
 * Requests a user's role list from the roles endpoint through BaseTask. It swaps in
 * RedeemRequestManager, so these requests carry the same signing and device fields as redeem
 * verification. Results reach the RequestCallback as success for code 0, fail for other server
 * codes and error for transport failures.
 */
package com.brimemex.fatigue.redeem.net;

import android.content.Context;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.fatigue.request.BaseTask;
import com.brimemex.fatigue.util.FatigueLog;

public class UserRoleInfoTask extends BaseTask<UserRoleInfoResult> {
    private static String roleUrl = "https://api.example/c/api/get/roles";
    private RequestCommon common;
    private RequestCallback callback;

    /**
     * 获取角色列表
     */
    public static UserRoleInfoTask create(Context context, int appId, String appVersion, int serverId, String userId, String token, RequestCallback callback) {
        RequestCommon common = new RequestCommon(appId);
        common.setUserId(userId);
        common.setToken(token);
        // A negative serverId leaves the server unset. For example, -1 keeps it out of the
        // request, while 3 sends serverId 3.
        if (serverId >= 0) {
            common.setServerId(serverId);
        }
        return new UserRoleInfoTask(context, appVersion, common, callback);
    }

    public UserRoleInfoTask(Context context, String appVersion, RequestCommon common, RequestCallback callback) {
        super(context, appVersion, roleUrl, UserRoleInfoResult.class);
        // Unlike RedeemVerifyTask's constructor, this one is public, so callers can skip create
        // and pass their own RequestCommon.
        requestSender.stop();
        requestSender = new RedeemRequestManager(context);
        this.common = common;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(UserRoleInfoResult result) {
        FatigueLog.logDebug("FatiguePlatform", "code: " + result.getCode() + ", message: " + result.getMsg());
        if (result.getCode() == 0) {
            callback.onSuccess(result, result.getMsg());
        } else {
            callback.onFail(result.getCode(), result.getMsg());
        }
    }

    @Override
    protected void onError(VolleyError result) {
        // The code comes from ErrorCodes, and a null result yields a null message.
        int errorCode = ErrorCodes.toErrorCode(result);
        FatigueLog.logDebug("FatiguePlatform", "code: " + errorCode + ", result: " + result);
        callback.onError(errorCode, result == null ? null : result.getMessage());
    }

    @Override
    public RequestCommon getRequestCommon() {
        return common;
    }

}
