/*
 * Groups the callback interfaces for extension features: scan login, redeem-code checks, role
 * lookup, user terms and code verification. Each is nested so a caller implements only the one it
 * needs.
 */
package com.brimemex.onefunction.open.callback;

import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;

import java.util.List;

public interface IExtensionCallback {

    interface IScanLoginCallback{
        void iScanLoginCallback(boolean success);
    }

    interface IVerifyRedeemCallback{
        void verifyRedeem(boolean isCdkeyState, String cdkeyAllType);
    }

    interface IGetUserRoleInfoCallback{
        void onGetUserRoleInfo(int errCode, String result, List<UserRoleInfoResult.UserRoleInfoBean> userRoleInfo);
    }


    /**
     * Implementers handle both outcomes, agree and disagree, as separate methods.
     */
    interface IUserTermCallback{
        void agree();
        void disagree();
    }

    /**
     * Success reports a user id, while failure reports an error message, each with its return
     * code.
     */
    interface IOpenCdkeyCetifyCallback{
        void cdkeyPass(int retcode, String userId);
        void cdkeyFail(int retcode, String errmsg);
    }
}
