/*
 * Callback interfaces for fatigue features. The pre-login and check callbacks deliver a
 * FatigueBaseInfo, and the certify callbacks report numeric codes.
 */
package com.brimemex.onefunction.open.callback;

import com.brimemex.onefunction.open.bean.FatigueBaseInfo;

public interface IFatigueCallback {

    interface IGetCertifyInfoCallback{
        void getCertifyInfo(int errCode, String errMsg);
    }

    interface ISetCertifyIntentCallback{
        void setCertifyIntent(int errCode);
    }

    interface IPreLoginCallback{
        void getFatigueManageBaseInfo(FatigueBaseInfo fatigueBaseInfo);
    }

    /**
     * A check result arrives as one of two methods, both carrying the full status object.
     */
    interface IFatigueCheckCallback{
        void continueGame(FatigueBaseInfo fatigueBaseInfo);
        void forbidGame(FatigueBaseInfo fatigueBaseInfo);
    }
}
