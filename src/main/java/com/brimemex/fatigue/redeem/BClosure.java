/*
 * Request callback for a token check that, on success, copies its token and userId into the
 * manager's validatedToken and validatedUserId; failure and error are only logged. All three
 * fields must be set before the request completes, since onSuccess writes through manager.
 */
package com.brimemex.fatigue.redeem;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.util.FatigueLog;

class BClosure implements RequestCallback<BaseResponseCommon> {
    String token;
    String userId;
    UserRoleInfoManager manager;

    @Override
    public void onSuccess(BaseResponseCommon baseResponseCommon, String msg) {
        FatigueLog.logDebug("FatiguePlatform", "doValidateToken onSuccess msg=" + msg);
        manager.validatedToken = token;
        manager.validatedUserId = userId;
    }

    @Override
    public void onFail(int code, String msg) {
        FatigueLog.logDebug("FatiguePlatform", "doValidateToken onFail code=" + code + " msg=" + msg);
    }

    @Override
    public void onError(int code, String msg) {
        FatigueLog.logDebug("FatiguePlatform", "doValidateToken onError code=" + code + " msg=" + msg);
    }
}
