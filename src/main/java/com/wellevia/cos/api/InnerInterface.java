/*
 * Internal callback contracts: one yields a DataCheckConfig, the other a CosConfig, and each fails
 * with a code and message.
 */
package com.wellevia.cos.api;

import com.wellevia.cos.antispam.DataCheckConfig;
import com.wellevia.cos.config.CosConfig;

public interface InnerInterface {

    interface CheckConfigCallBack {
        void onSuccess(DataCheckConfig dataCheckConfig);

        void onFail(int errorCode, String errorMsg);
    }

    interface TmpSrtCallback {
        void onSuccess(CosConfig cosConfig);

        void onFail(int errorCode, String errorMsg);
    }
}
